package kotlinx.android.synthetic.main.fragment_examine_approve_history

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.aldemex.weexframe.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

// The views of layout fragment_examine_approve_history, one property per id, as the
// Android-extensions compiler plugin (Gradle only) would give a Fragment: found in the fragment's view.

val Fragment.refreshLayout: SmartRefreshLayout
    get() = view!!.findViewById(R.id.refreshLayout)

val Fragment.recy_engineer_change: RecyclerView
    get() = view!!.findViewById(R.id.recy_engineer_change)
