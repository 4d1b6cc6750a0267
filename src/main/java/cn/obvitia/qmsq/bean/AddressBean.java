/*
 * Pairs an id string with a data string; equality and hashing look only at id, so instances that
 * differ only in data count as the same set or map key.
 */
package cn.obvitia.qmsq.bean;

public class AddressBean {
    public String id;
    public String data;

    public AddressBean(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public AddressBean() {
    }

    @Override
    public String toString() {
        return "AddressBean{" +
                "id='" + id + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressBean that = (AddressBean) o;

        // Two null ids compare equal, which matches the hashCode of 0 below.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
