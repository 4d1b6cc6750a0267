package cn.obvitia.qmsq.listener;

/**
 * Receives the file path of a picture chosen through ImagePicker. A class, so overriders can call
 * super.onPickerResult.
 */
public class OnImagePickListener {

    /**
     * @param path        readable file with the picture scaled to the picker's output size
     * @param requestCode the code given to ImagePicker.showPath
     */
    public void onPickerResult(String path, int requestCode) {
    }
}
