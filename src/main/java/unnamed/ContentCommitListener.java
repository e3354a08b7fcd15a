package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telmerex.www.unitsconvert.ui.home.HomeFragment;
import com.telmerex.www.unitsconvertfree.R;

/** Swipe down on the units page: the same online update as the update button. */
public final class ContentCommitListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;

    public ContentCommitListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        new HomeButtonListener(fragment, 0).onClick(fragment.rootLayout.findViewById(R.id.btn_all));
        // Without a connection no update runs, so nothing else stops the spinner.
        if (!fragment.connected) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
