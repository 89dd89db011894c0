/*
 * Shows the branch list handed in through newInstance in a RecyclerView. It passes the empty-state
 * TextView to BranchAdapter and opens the dialer when a branch is tapped. The title bar gets a
 * branches sub-heading and a back button that defers to the host activity's own back handling.
 */
package com.velvorix.fragments.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvorix.Models.productModels.Branch;
import com.velvorix.R;
import com.velvorix.adapters.BranchAdapter;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.interfaces.OnItemClickListener;
import com.velvorix.ui.views.TitleBar;

import java.util.List;

/**
 * Lists a merchant's branches; tapping one with a phone number opens the dialer. Hosted by
 * MainActivity and ProductDetailActivity alike, so back goes to whichever activity holds it.
 */
public class BranchFragment extends BaseFragment {

    /**
     * Passed by reference through newInstance rather than through the arguments Bundle, so the
     * list is not serialized.
     */
    List<Branch> branches;

    public static BaseFragment newInstance(List<Branch> branches) {
        BranchFragment fragment = new BranchFragment();
        fragment.branches = branches;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branches, container, false);
        RecyclerView rvBranches = view.findViewById(R.id.rvBranches);
        rvBranches.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBranches.setAdapter(new BranchAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // The item is cast to Branch, so the adapter must hand back the Branch object of
                // the tapped row.
                String phone = ((Branch) item).getPhoneNumber();
                // A branch without a phone number does nothing when tapped.
                if (phone != null)
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        }, branches, getActivity(), (TextView) view.findViewById(R.id.tv_no_items)));
        return view;
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {
        // Clears the bar's other buttons before the back button and sub-heading are set.
        titleBar.hideButtons(View.GONE);
        titleBar.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed pops the back-stack entry that BaseActivity.replace added, or
                // closes the activity when this fragment is its root.
                getActivity().onBackPressed();
            }
        });
        titleBar.setSubHeading(getString(R.string.branches));
        titleBar.showBackButton(R.drawable.icon_back);
    }
}
