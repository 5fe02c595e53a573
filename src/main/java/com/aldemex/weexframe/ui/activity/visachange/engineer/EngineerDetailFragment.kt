/*
 * Shows one engineer change record and lets a user with review rights approve or reject it, with a
 * written description and attached images. initData reads the record id from the arguments and
 * asks the presenter to load it. showEngineerDetail then fills the header, the row list and the
 * footer of one RecyclerView adapter, and shows or hides the button bar. Images arrive by system
 * camera, CameraActivity or the Matisse album; each is uploaded and appended to footerData, which
 * footerAdapter renders and onClick submits. initView must add the header and footer first,
 * because the refresh methods look their views up through mainAdapter's headerLayout and
 * footerLayout.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jx.library.observer.CommonObserver
import com.library.base.base.kotlin.BaseFragmentK
import com.library.base.base.kotlin.BaseMvpFragmentK
import com.library.base.imageloader.GlideUtils
import com.library.base.mvp.library.CreatePresenter
import com.library.base.mvp.model.SimpleResponse
import com.aldemex.mcc.plugin.image.media.Matisse
import com.aldemex.mcc.plugin.image.media.MimeType
import com.aldemex.mcc.plugin.image.media.SelectionCreator
import com.aldemex.mcc.plugin.image.media.engine.impl.GlideEngine
import com.aldemex.plugin.camera.CameraActivity
import com.aldemex.plugin.camera.util.CameraUtil
import com.aldemex.weexframe.R
import com.aldemex.weexframe.kext.UploadKt
import com.aldemex.weexframe.kext.addOnTextChangedListener
import com.aldemex.weexframe.ui.activity.visachange.engineer.presenter.EngineerDetailPresenter
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.lornelor.entity.user.ImageUploadBean
import com.lornelor.entity.visachange.EngineerDetailBean
import java.io.File
import java.io.Serializable
import okhttp3.ResponseBody

@CreatePresenter(presenter = [EngineerDetailPresenter::class])
class EngineerDetailFragment : BaseMvpFragmentK<EngineerDetailPresenter>(), View.OnClickListener,
		VisaContract.EngineerDetailView {

	/**
	 * Holds the header, the change rows and the footer; assigned in initView and used later by the
	 * refresh methods.
	 */
	private var mainAdapter: MainQuickAdapter? = null
	private var footerAdapter: FooterQuickAdapter? = null
	/**
	 * Null when the fragment has no arguments, which skips loading; an empty string when the key
	 * is absent, which is still sent to the presenter.
	 */
	private var engineerId: String? = null
	/**
	 * Rewritten on every edit of the review text box; onClick refuses to submit while it is null
	 * or empty.
	 */
	private var reviewContent: String? = null
	/**
	 * Cached after the first build so that showImagePicker reuses a single sheet.
	 */
	private var bottomSheetDialog: BottomSheetDialog? = null
	/**
	 * File the system camera is told to write to; request 1002 in onActivityResult reads it back.
	 */
	private var imagePath: String? = null
	/**
	 * Passed to CameraActivity.launch and never changed here, so it stays 0.
	 */
	private var cameraType = 0
	/**
	 * Shared between the upload callbacks, which append, the delete clicks in createFooterView,
	 * which remove, footerAdapter, which displays it, and onClick, which submits it; each entry
	 * has "name" and "path" keys.
	 */
	private val footerData = ArrayList<HashMap<String, String>>()

	/**
	 * Type codes that openMatisse uses to pick the MIME filter; any other value falls back to
	 * images.
	 */
	private val imageType = 1
	private val videoType = 2
	private val allType = 3

	/**
	 * Both buttons share this handler: agree sends "1" and disagree sends "2". The description
	 * check runs before either is submitted, so an empty description blocks both.
	 */
	override fun onClick(v: View) {
		var state: String? = null
		when (v.id) {
			R.id.btn_agree -> {
				state = "1"
			}
			R.id.btn_disagree -> {
				state = "2"
			}
		}
		if (TextUtils.isEmpty(reviewContent)) {
			ToastUtils.showShort("请填写审批描述！")
		} else {
			presenter?.submitEngineerReport(engineerId, state, reviewContent, footerData)
		}
	}

	override fun getLayoutId() = R.layout.fragment_engineer_order_details

	override fun initView() {

		val data = ArrayList<EngineerDetailBean.DataBean.ListBean>()
		// The local name shadows the field until it is copied over below.
		val mainAdapter = MainQuickAdapter(R.layout.item_engineer_order_change, data).apply {
			setOnItemChildClickListener { adapter, view, position ->
				when (view.id) {
					R.id.tv_engineer_changelog_attachments -> {
						// The row's bean is handed to ProjectAttachmentActivity as a Serializable
						// extra.
						val item = adapter.data[position] as EngineerDetailBean.DataBean.ListBean
						val intent = Intent(activity, ProjectAttachmentActivity::class.java)
						intent.putExtra("EngineerDetailObject", item as Serializable)
						ActivityUtils.startActivity(intent)
					}
				}
			}
		}.apply { addHeaderView(createHeadView());addFooterView(createFooterView()) }
		// Must be assigned before the RecyclerView setup below, which reads the field rather than
		// the local.
		this.mainAdapter = mainAdapter

		view?.findViewById<RecyclerView>(R.id.recy_engineer_change)?.run {
			adapter = this@EngineerDetailFragment.mainAdapter
		}

		// Assumes the fragment view already exists when initView runs.
		view!!.findViewById<Button>(R.id.btn_agree).setOnClickListener(this)
		view!!.findViewById<Button>(R.id.btn_disagree).setOnClickListener(this)

	}

	override fun initData() {
		engineerId = arguments?.getString(BaseFragmentK.pValueKey, "")

		engineerId?.run { presenter?.loadEngineerDetail(this) }
	}

	override fun showEngineerDetail(engineerDetail: EngineerDetailBean) {
		if (engineerDetail.resultCode == 200) {

			//是否有审核权限，有显示，无隐藏
			val hasPermission = engineerDetail.data?.hasPermission as Boolean
			val visibility = if (hasPermission) View.VISIBLE else View.GONE
			// This visibility also serves as the permission flag checked by the add-photo button
			// in createAddPhotoView.
			view?.findViewById<LinearLayout>(R.id.constraint_layout_buttons)?.also {
				it.visibility = visibility
			}

			refreshHeaderView(engineerDetail)
			refreshFooterView(engineerDetail)


			val data = engineerDetail.data?.list
			// Any result code other than 200 leaves the screen unchanged.
			mainAdapter?.setNewData(data)
		}

	}

	override fun showEngineerResult(result: SimpleResponse) {
		// The message is shown for every result; only a 200 code closes the hosting activity.
		ToastUtils.showShort(result.message)
		if (result.resultCode == 200) {
			activity?.finish()
		}
	}


	private fun refreshFooterView(data: EngineerDetailBean) {
		mainAdapter?.footerLayout?.run {

			findViewById<EditText>(R.id.et_examine_info).also {
				// Each call adds one more listener to the same EditText, and every listener writes
				// reviewContent.
				it.addOnTextChangedListener {
					afterTextChanged { s ->
						reviewContent = s.toString()
					}
				}
			}

			findViewById<TextView>(R.id.tv_engineer_starttime).also {
				// Millisecond timestamps are formatted by TimeUtils' default pattern; a missing
				// time leaves the text null.
				it.text = data.data?.rechangeRecord?.changeStartTime?.let { TimeUtils.millis2String(it) }
			}

			findViewById<TextView>(R.id.tv_engineer_endtime).also {
				it.text = data.data?.rechangeRecord?.changeEndTime?.let { TimeUtils.millis2String(it) }
			}
		}
	}

	private fun showImagePicker() {

		// Once a sheet has been created, this call dismisses it if it is showing, shows it again
		// otherwise, and returns. A new sheet is built only while bottomSheetDialog is still null.
		bottomSheetDialog?.apply {
			if (isShowing)
				dismiss()
			else
				show()
			return
		}

		// If the fragment has no activity, dialog is null, nothing is shown and bottomSheetDialog
		// stays null, so the next call tries again.
		val dialog =
				activity?.let { BottomSheetDialog(it, R.style.BottomSheetDialog) }
		val view = LayoutInflater.from(activity)
				.inflate(R.layout.bottom_sheet_picker_dialog, null)
		(view.findViewById(R.id.btn_getcode) as TextView).text = "请选择图片"
		view.findViewById<View>(R.id.tv_camera).setOnClickListener {
			checkCameraPermission()
			bottomSheetDialog?.dismiss()
		}
		view.findViewById<View>(R.id.tv_photo_album).setOnClickListener {
			bottomSheetDialog?.dismiss()
			checkStoragePermission()
		}

		view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
			bottomSheetDialog?.dismiss()

		}

		dialog?.setContentView(view)
		dialog?.show()
		bottomSheetDialog = dialog

	}

	/**
	 * 检测相机权限
	 */
	private fun checkCameraPermission() {
		// When both permissions are already held, CameraActivity opens with request 102. When they
		// must be requested first, a full grant opens the system camera through openCamera with
		// request 1002 instead.
		if (XXPermissions.isHasPermission(activity, arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"))) {
			CameraActivity.launch(activity!!, cameraType, 0, 102)
			return
		}

		XXPermissions.with(activity).constantRequest()
				.permission(arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"))
				.request(object : OnPermission {

					override fun hasPermission(permissions: List<String>, all: Boolean) {
						// A partial grant does nothing.
						if (all) {
							openCamera()
						}
					}

					override fun noPermission(permissions: List<String>, never: Boolean) {
						ToastUtils.showShort("请相机、存储权限")
						// A permanent refusal sends the user to the app's system settings page so
						// the permission can be granted by hand.
						if (never) {
							ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
							//如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.gotoPermissionSettings(this@EngineerDetailFragment.activity!!)
						} else {
							ToastUtils.showShort("获取权限失败")
						}
					}
				})
	}

	private fun openCamera() {
		// Creates the media folder under external storage if it is missing, and names the photo
		// after the current time in milliseconds, for example <millis>.jpg.
		val file = File(Environment.getExternalStorageDirectory().toString() + File.separator + "media" + File.separator)
		if (!file.exists()) {
			file.mkdirs()
		}
		imagePath = File(file, System.currentTimeMillis().toString() + ".jpg").absolutePath
		CameraUtil.startSystemCamera(activity!!, imagePath, 1002)
	}

	/** 检查存储权限  */
	private fun checkStoragePermission() {
		// Album picking needs the STORAGE group and allows one image.
		if (XXPermissions.isHasPermission(activity, *Permission.Group.STORAGE)) {
			openMatisse(imageType, 1)
			return
		}

		XXPermissions.with(activity).constantRequest()
				.permission(*Permission.Group.STORAGE)
				.request(object : OnPermission {
					override fun hasPermission(permissions: List<String>, all: Boolean) {
						if (all) openMatisse(imageType, 1)
					}

					override fun noPermission(permissions: List<String>, never: Boolean) {
						ToastUtils.showShort("请打开存储权限")
						if (never) {
							ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
							//如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.gotoPermissionSettings(this@EngineerDetailFragment.activity!!)
						} else {
							ToastUtils.showShort("获取权限失败")
						}
					}
				})
	}

	/**
	 * type picks the MIME filter: 1 gives images with original-size output, 2 gives videos, 3
	 * gives everything, and any other value gives images. selectNum caps the selection, and
	 * results return with request code 1001.
	 */
	private fun openMatisse(type: Int, selectNum: Int) {
		val selectionCreator: SelectionCreator
		if (type == imageType) {
			selectionCreator = Matisse.from(this).choose(MimeType.ofImage(), false).showSingleMediaType(true).originalEnable(true)
		} else if (type == videoType) {
			selectionCreator = Matisse.from(this).choose(MimeType.ofVideo(), false).showSingleMediaType(true)
		} else if (type == allType) {
			selectionCreator = Matisse.from(this).choose(MimeType.ofAll(), false)
					.showSingleMediaType(false)
		} else {
			selectionCreator = Matisse.from(this).choose(MimeType.ofImage(), false).showSingleMediaType(true)
		}
		selectionCreator.theme(R.style.Matisse_Dracula).countable(false)
				.maxSelectable(selectNum).imageEngine(GlideEngine()).forResult(type, 1001)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode != Activity.RESULT_OK) return

		when (requestCode) {
			1002 -> {
				val imgFile = File(imagePath)
				// An absent or zero-length file means no photo was written, so nothing is
				// uploaded.
				if (imgFile.exists() && imgFile.length() > 0) {
					// The local file name is captured before the upload so that the callback can
					// store it next to the server path.
					val name = FileUtils.getFileName(imgFile)
					activity?.let {

						UploadKt.uploadImages2Server(it, listOf(imagePath), object : CommonObserver<Any>() {
							override fun onSuccess(model: Any?) {

								handleUploadResult(model as ResponseBody?)
							}

							override fun onError(errorCode: Int, errorMsg: String?) {
								ToastUtils.showShort(errorMsg)
							}

							// The body is read once with string() and parsed into ImageUploadBean;
							// the first returned path becomes the thumbnail source.
							private fun handleUploadResult(model: ResponseBody?) {
								if (model != null) {
									val string = model.string()
									LogUtils.i("上传图片成功：$string")
									val imgList = JSONObject.parseObject(string, ImageUploadBean::class.java)

									val item = HashMap<String, String>()
									item["name"] = name
									item["path"] = imgList.data[0]
									footerData.add(item)
									footerAdapter!!.notifyDataSetChanged()
								}
							}
						})
					}
				}
			}

			1001 -> {
				// Every selected path is uploaded, but only the first file's name and the first
				// returned path are recorded; with maxSelectable(1) there is only one.
				val mSelected = Matisse.obtainPathResult(data) as ArrayList<String>
				if (mSelected.size > 0) {
					val imgFile = File(mSelected[0])
					if (imgFile.exists() && imgFile.length() > 0) {
						val name = FileUtils.getFileName(imgFile)
						activity?.let {

							UploadKt.uploadImages2Server(it, mSelected, object : CommonObserver<Any>() {
								override fun onSuccess(model: Any?) {
									handleUploadResult(model as ResponseBody?)
								}

								override fun onError(errorCode: Int, errorMsg: String?) {
									ToastUtils.showShort(errorMsg)
								}

								private fun handleUploadResult(model: ResponseBody?) {
									if (model != null) {
										val string = model.string()
										LogUtils.i("上传图片成功：$string")
										val imgList = JSONObject.parseObject(string, ImageUploadBean::class.java)

										val item = HashMap<String, String>()
										item["name"] = name
										item["path"] = imgList.data[0]
										footerData.add(item)
										footerAdapter!!.notifyDataSetChanged()
									}
								}
							})
						}
					}
				}
			}

			102 -> {
				// CameraActivity reports its file in this extra; a missing or empty value skips
				// the upload.
				val str = data?.getStringExtra("intent_extra_image_path")
				if (!TextUtils.isEmpty(str)) {
					val imgFile = File(str)
					if (imgFile.exists() && imgFile.length() > 0) {
						val name = FileUtils.getFileName(imgFile)
						activity?.let {

							UploadKt.uploadImages2Server(it, listOf(str), object : CommonObserver<Any>() {
								override fun onSuccess(model: Any?) {
									handleUploadResult(model as ResponseBody?)
								}

								override fun onError(errorCode: Int, errorMsg: String?) {
									ToastUtils.showShort(errorMsg)
								}

								private fun handleUploadResult(model: ResponseBody?) {
									if (model != null) {
										val string = model.string()
										LogUtils.i("上传图片成功：$string")
										val imgList = JSONObject.parseObject(string, ImageUploadBean::class.java)

										val item = HashMap<String, String>()
										item["name"] = name
										item["path"] = imgList.data[0]
										footerData.add(item)
										footerAdapter!!.notifyDataSetChanged()
									}
								}
							})
						}
					}
				}
			}
		}
	}

	/**
	 * 更新页头view
	 */
	private fun refreshHeaderView(data: EngineerDetailBean) {
		// Fills the head view created in initView from rechangeRecord.
		mainAdapter?.headerLayout?.run {
			val changeDetail = data.data?.rechangeRecord
			findViewById<TextView>(R.id.tv_engineer_changet_theme).also {
				it.text = "【匠心】${changeDetail?.changeStyle ?: ""}"
			}

			findViewById<TextView>(R.id.tv_engineer_changet_stages).also {
				it.text = "${changeDetail?.projectName} >> ${changeDetail?.projectItemName}"
			}

			findViewById<TextView>(R.id.tv_engineer_changet_status).also {
				it.text = changeDetail?.statusDesc
			}

			findViewById<TextView>(R.id.tv_engineer_changet_type).also {
				// Joins four parts with "-" and shows a missing part as empty. For example,
				// serialTypeName "A", type1 "B" and the rest null give "A-B--".
				it.text = "${changeDetail?.serialTypeName
						?: ""}-${changeDetail?.type1 ?: ""}-${changeDetail?.type2
						?: ""}-${changeDetail?.type3 ?: ""}"
			}

			findViewById<TextView>(R.id.tv_engineer_changet_reason).also {
				it.text = changeDetail?.changeReasonDesc ?: ""
			}

			findViewById<TextView>(R.id.tv_engineer_changet_details).also {
				it.text = changeDetail?.changeDesc ?: ""
			}
		}
	}

	/**
	 * Presenter failures are only shown as a toast.
	 */
	override fun showError(message: String?) {
		ToastUtils.showShort(message)
	}


	override fun onDestroyView() {
		super.onDestroyView()

	}

	/**
	 *
	 *内部类定义
	 */
	private inner class MainQuickAdapter(layoutResId: Int, data: MutableList<EngineerDetailBean.DataBean.ListBean>?)
		: BaseQuickAdapter<EngineerDetailBean.DataBean.ListBean, BaseViewHolder>(layoutResId, data) {


		override fun convert(holder: BaseViewHolder, item: EngineerDetailBean.DataBean.ListBean?) {
			bindItem(holder, item)
		}

		private fun bindItem(holder: BaseViewHolder?, item: EngineerDetailBean.DataBean.ListBean?) {
			holder?.run {

				setText(R.id.tv_engineer_changetitle, item?.reviseItemId)
						?.setText(R.id.tv_engineer_changelog_details, item?.reviseDetails)
			}

			holder?.addOnClickListener(R.id.tv_engineer_changelog_attachments)

		}


	}

	/**
	 * Renders footerData as thumbnails loaded from each entry's "path"; clicks on the delete icon
	 * go to the listener set in createFooterView.
	 */
	private inner class FooterQuickAdapter(layoutResId: Int, data: MutableList<HashMap<String, String>>?)
		: BaseQuickAdapter<HashMap<String, String>, BaseViewHolder>(layoutResId, data) {


		override fun convert(holder: BaseViewHolder, item: HashMap<String, String>?) {
			bindItem(holder, item)
		}

		private fun bindItem(holder: BaseViewHolder?, item: HashMap<String, String>?) {
			val imageView = holder?.getView<ImageView>(R.id.imv_examine_bg)
			holder?.addOnClickListener(R.id.imv_examine_delete)

			GlideUtils.loadImageWithLogo(holder?.itemView?.context, item?.get("path"), imageView)
		}

	}

	/**
	 * Inflated with the RecyclerView's root as parent only for layout params (attach is false);
	 * the fragment view must already exist.
	 */
	private fun createFooterView(): View {
		val footer = layoutInflater.inflate(R.layout.include_engineer_order_footer,
				view?.findViewById<RecyclerView>(R.id.recy_engineer_change)?.rootView as ViewGroup,
				false)
		footer.run {
			findViewById<RecyclerView>(R.id.recy_examine_image_list).also {
				// The adapter wraps footerData itself, so changes to the list appear after a
				// notify call.
				footerAdapter = FooterQuickAdapter(R.layout.item_examine_info_timeline_image, footerData).apply {
					addFooterView(createAddPhotoView())
					setOnItemChildClickListener { adapter, view, position ->
						if (view.id == R.id.imv_examine_delete) {
							// The bounds check keeps removeAt inside footerData.
							if (position < footerData.size) {
								footerData.removeAt(position)
								this@EngineerDetailFragment.footerAdapter?.notifyItemRemoved(position)
							}
						}
					}
				}
				it.adapter = footerAdapter
			}
		}

		return footer
	}

	/** 创建增加图片view  */
	private fun createAddPhotoView(): View {
		val view = layoutInflater.inflate(R.layout.item_examine_info_image,
				this@EngineerDetailFragment.view?.findViewById<RecyclerView>(R.id.recy_engineer_change)?.rootView as ViewGroup,
				false)
		view.findViewById<ImageView>(R.id.imv_examine_bg).apply {
			setBackgroundResource(R.drawable.img_add_photos)
			setOnClickListener {

				//审核按钮可见即有审核权限，才能添加图片
				val constraint = this@EngineerDetailFragment.view?.findViewById<LinearLayout>(R.id.constraint_layout_buttons)
				// Images can be added only while the review buttons are visible, which
				// showEngineerDetail sets from hasPermission.
				if (constraint != null && constraint.visibility == View.VISIBLE) {
					showImagePicker()
				} else {
					ToastUtils.showShort("无审核权限！")
				}
			}
		}

		return view
	}

	/**
	 * Returns an empty shell that refreshHeaderView fills once the detail data loads.
	 */
	private fun createHeadView(): View {
		val head = layoutInflater.inflate(R.layout.include_engineer_order_head,
				view?.findViewById<RecyclerView>(R.id.recy_engineer_change)?.rootView as ViewGroup,
				false)

		return head
	}
}
