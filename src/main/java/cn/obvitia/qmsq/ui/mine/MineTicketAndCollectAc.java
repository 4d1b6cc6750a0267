/*
 * Hosts a tickets fragment and a collections fragment in R.id.realcontent and switches between
 * them from a segmented radio group. Both fragments are created once in onCreate, and every switch
 * replaces the container with one of those same instances. The tickets fragment is shown first.
 */
package cn.obvitia.qmsq.ui.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obvitia.qmsq.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MineTicketAndCollectAc extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.sg_group)
    SegmentedGroup sg_group ;
    private MineTicketFragment fragmentTicket ;
    private MineCollectFragment fragmentCollect ;
    private FragmentManager fm;
    private FragmentTransaction ft ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ticket_and_collect);
        // Binding must come before sg_group is used below, or the listener call would hit a null
        // field.
        ButterKnife.bind(this);
        fragmentTicket = new MineTicketFragment();
        fragmentCollect = new MineCollectFragment();

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        ft.replace(R.id.realcontent, fragmentTicket);
        ft.commit();
        sg_group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // A fresh transaction for each change, since the one from onCreate has already been
        // committed and cannot be reused.
        ft = fm.beginTransaction();

        // An id other than the two buttons commits an empty transaction and leaves the current
        // fragment shown.
        switch (checkedId) {

            case R.id.rb_ticket:

                ft.replace(R.id.realcontent, fragmentTicket);
                break;
            case R.id.rb_collect:
                ft.replace(R.id.realcontent, fragmentCollect);
                break;
        }
        ft.commit();

    }

    public void onBack(View v){
        finish();
    }
}
