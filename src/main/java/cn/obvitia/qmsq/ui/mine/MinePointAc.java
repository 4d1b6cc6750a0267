/*
 * Hosts two fragments in R.id.realcontent, a detail list at position 0 and a history list at
 * position 1, and switches between them with a segmented radio group. Position 0 is set as the
 * default and shown as soon as the views are set up.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.FrameAdapter;
import cn.obvitia.qmsq.ui.BaseActivity;

import com.aspsine.fragmentnavigator.FragmentNavigator;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class MinePointAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.sg_group)
    SegmentedGroup sg_group;
    private FragmentNavigator mNavigator;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_point;
    }

    @Override
    public void initViews() {
        sg_group.setOnCheckedChangeListener(this);
        //initFragment
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MinePointDetailFragment());
        fragmentList.add(new MinePointHistoryFragment());
        FrameAdapter adapter = new FrameAdapter(fragmentList);
        // FragmentNavigator attaches the adapter's fragments to the realcontent container through
        // the support fragment manager.
        mNavigator = new FragmentNavigator(getSupportFragmentManager(), adapter, R.id.realcontent);
        mNavigator.setDefaultPosition(0);
        mNavigator.showFragment(0);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The two ids map to positions 0 and 1, matching the order the fragments were added; any
        // other id changes nothing.
        switch (checkedId){
            case R.id.rb_detail:
                mNavigator.showFragment(0);
                break;
            case R.id.rb_history:
                mNavigator.showFragment(1);
                break;
        }
    }
}
