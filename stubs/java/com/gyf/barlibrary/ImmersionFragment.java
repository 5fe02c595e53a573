// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), not served by a registry: the members the
// project calls, under the library's own names. Applies the subclass's immersion bar whenever the
// fragment becomes visible to the user.
package com.gyf.barlibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class ImmersionFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    public abstract void initImmersionBar();

    public boolean immersionBarEnabled() {
        return true;
    }
}
