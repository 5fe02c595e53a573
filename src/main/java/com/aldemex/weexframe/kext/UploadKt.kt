package com.aldemex.weexframe.kext

import android.app.Activity
import com.aldemex.weexframe.app.MMKVHelper
import com.jx.library.RxHttpUtils
import com.jx.library.interceptor.Transformer
import com.jx.library.observer.CommonObserver
import okhttp3.ResponseBody

/**
 * Uploads images to the back end's image store (fileInterface/imgUpload, with the user's token); the
 * observer gets the raw answer (ImageUploadBean's JSON: stateCode and the stored files' addresses).
 */
object UploadKt {
    const val UPLOAD_PATH = "fileInterface/imgUpload"

    @JvmStatic
    fun uploadImages2Server(activity: Activity, paths: List<String?>, observer: CommonObserver<Any>) {
        val params = HashMap<String, Any>()
        params["token"] = MMKVHelper.getToken()
        RxHttpUtils.uploadImagesWithParams(UPLOAD_PATH, "file", params, paths.filterNotNull())
                .compose(Transformer.switchSchedulers<ResponseBody>())
                .subscribe(observer)
    }
}
