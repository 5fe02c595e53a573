/*
 * Gives any Fragment typed access to the TextViews of the order-details layout, one extension
 * property per view id. Each getter runs findViewById on the fragment's root view at every read,
 * with no caching, so a method that reads a property several times repeats the lookup each time.
 * The non-null assertion on view throws whenever the fragment has no view, that is before
 * onCreateView has returned or after onDestroyView, so these properties may only be read while the
 * view exists.
 */
package kotlinx.android.synthetic.main.fragment_order_details

import android.support.v4.app.Fragment
import android.widget.TextView
import com.aldemex.weexframe.R

// The views of layout fragment_order_details, one property per id, as the Android-extensions
// compiler plugin (Gradle only) would give a Fragment: found in the fragment's view.

val Fragment.tv_order_detail_number: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_number)

/**
 * The declared TextView type is checked when the value is read, so a view with this id of another
 * class fails there with ClassCastException.
 */
val Fragment.tv_order_detail_duiying_number: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_duiying_number)

val Fragment.tv_order_detail_projectitem_name: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_projectitem_name)

val Fragment.tv_order_detail_type: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_type)

val Fragment.tv_order_detail_xftime: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_xftime)

val Fragment.tv_order_detail_bgplan_starttime: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_bgplan_starttime)

val Fragment.tv_order_detail_bgplan_endtime: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_bgplan_endtime)

val Fragment.tv_order_detail_bgplan_yjendtime: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_bgplan_yjendtime)

val Fragment.tv_order_detail_zxdw: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_zxdw)

val Fragment.tv_order_detail_htname: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_htname)

val Fragment.tv_order_detail_jbr_jianli: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_jbr_jianli)

val Fragment.tv_order_detail_jbr_jfengineer: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_jbr_jfengineer)

val Fragment.tv_order_detail_jbr_jfprojectmanager: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_jbr_jfprojectmanager)

val Fragment.tv_order_detail_sp_gclattachsize: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_sp_gclattachsize)

val Fragment.tv_order_detail_sp_gcl: TextView
    get() = view!!.findViewById(R.id.tv_order_detail_sp_gcl)
