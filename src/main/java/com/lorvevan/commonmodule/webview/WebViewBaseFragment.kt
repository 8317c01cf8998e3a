/*
 * Hosts a WebView in a toolbar fragment and connects pages to the device: file uploads from the
 * gallery, camera or video recorder, runtime permissions, fullscreen video, downloads and back
 * navigation. A page's upload request enters through CustomChromeClient. showFileChooserDialog
 * stores the page callback together with the chooser type and video flag.
 * checkAndRequestWebViewPermissions then asks for any missing permissions, and onPermissionsResult
 * opens showPickerDialog. The chosen action launches an activity, and a companion result handler
 * delivers URIs and nulls the stored callback, while clear() answers a pending callback with an
 * empty result. Launchers are registered in onCreate, and onViewCreated wires the clients and
 * settings before the first load.
 */
package com.lorvevan.commonmodule.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.getActivity
import com.lorvevan.basemodule.utils.getAppDetailSettingIntent
import com.lorvevan.basemodule.utils.hasPermission
import com.lorvevan.basemodule.utils.requestPermissionsHelper
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.createCommonDialog
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.fragment.BaseToolBarFragment
import com.lorvevan.commonmodule.helper.ImageFilePathHelper
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import com.lorvevan.commonmodule.listener.OnBackPressListener
import com.lorvevan.commonmodule.view.ProgressBar
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.commonmodule.webview.js.HostJsScope

import androidx.core.view.ViewCompat

import jsbridge.JsScopeChromeClient

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * Subclasses supply the toolbar styling, the user agent string and any data needed before the
 * first load. As an OnBackPressListener, the fragment consumes back presses while a fullscreen
 * view is showing or while the WebView has history.
 */
abstract class WebViewBaseFragment : BaseToolBarFragment(), OnBackPressListener {
    // === 权限管理相关 ===
    private var currentFileChooserType = 2
    /**
     * currentHasVideo and currentFileChooserType are saved by showFileChooserDialog so that
     * onPermissionsResult can reopen the picker with the same arguments after the system
     * permission round trip. The default type of 2 equals CAMERA_INTENT_REQUEST.
     */
    private var currentHasVideo = false
    /**
     * Used only as a fallback when launching permissionResultLauncher throws.
     */
    private val permissionManager = PermissionManager()

    // === 视图与下载 ===
    open var webView: WebView? = null
    /**
     * Read from the "homeTab" argument. When true, no toolbar is set and the transparent status
     * bar is reapplied each time the fragment is shown again.
     */
    var isHomeTab: Boolean? = null

    // === 相机/视频拍摄 ===
    private var tempFile: File? = null
    /**
     * The same match-parent params size both the fullscreen container inside the decor view and
     * the custom view inside that container.
     */
    private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
    /**
     * Non-null only while a custom fullscreen view is shown, so hideCustomView can remove it from
     * the decor view.
     */
    private var fullscreenContainer: FrameLayout? = null
    /**
     * A non-null value marks fullscreen mode, and doBack checks it before WebView history.
     */
    private var customView: View? = null
    /**
     * Notified through onCustomViewHidden when the fullscreen view is removed.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Returns true when isHomeTab is null or false, so a toolbar is set unless the arguments mark
     * the fragment as a home tab.
     */
    override fun isSetToolbar(): Boolean {
        return isHomeTab != true
    }

    // === 页面加载与状态 ===
    private var progressBar: ProgressBar? = null
    /**
     * Keeps the client instance that onViewCreated installs on the WebView.
     */
    private var webViewClientLocal: WebViewClient? = null
    /**
     * Set from the "turl" argument, and loadUrl falls back to about:blank when it is null.
     */
    var tUrl: String? = null
    /**
     * A non-empty title from the arguments replaces every page title in updateTitleViewText.
     */
    private var myTitle: String? = null

    // === 文件上传 ===
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Single-URI callback from the openFileChooser entry points, while mUploadCallbackAboveL holds
     * the array callback from onShowFileChooser. onShowFileChooser refuses a new request while
     * either one is set, so only one upload is in flight at a time.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null

    // === ActivityResultLauncher相关 ===
    private lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoLauncher: ActivityResultLauncher<Intent>
    /**
     * One launcher serves both page permission requests and picker permission requests, and
     * onPermissionsResult tells them apart through pendingPermissionRequest.
     */
    private lateinit var permissionResultLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var intentUrlLauncher: ActivityResultLauncher<Intent>

    /**
     * Must run from onCreate, because registerForActivityResult has to be called before the
     * fragment is started. Each lambda forwards the result to a companion handler with this
     * fragment, so the handlers can read and reset its upload fields.
     */
    private fun registerActivityResultLaunchers() {
        // 文件选择器返回
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onImagePickResult(this@WebViewBaseFragment, it) }

        // 相机拍照返回
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onCameraResult(this@WebViewBaseFragment, it) }

        // 视频录制返回
        videoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onVideoResult(this@WebViewBaseFragment, it) }

        // 权限请求返回
        permissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { onPermissionsResult(this@WebViewBaseFragment, it) }

        // IntentUrl返回
        intentUrlLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onIntentUrlResult(it) }
    }

    /**
     * These codes are never sent to startActivityForResult. They only select a branch:
     * FILECHOOSER_RESULTCODE chooses the single-URI callback and clipData parsing, and
     * CAMERA_INTENT_REQUEST chooses the array callback.
     */
    companion object {
        private const val FILECHOOSER_RESULTCODE = 1
        private const val CAMERA_INTENT_REQUEST = 2
        private const val VIDEO_INTENT_REQUEST = 3

        /**
         * Answers the pending upload with the recorded video. The array callback gets one URI, or
         * an empty array on cancel or when no URI came back. The single-URI callback gets the URI,
         * or Uri.EMPTY on cancel. For example, RESULT_OK with a returned intent whose data is null
         * gives the array callback an empty array.
         */
        private fun onVideoResult(
            fragment: WebViewBaseFragment,
            result: ActivityResult
        ) {
            // 如果两个回调都为空，直接返回，避免不必要的处理
            if (fragment.mUploadMessage == null && fragment.mUploadCallbackAboveL == null) {
                return
            }

            // The URI is taken only when the result is RESULT_OK and an intent came back;
            // otherwise data stays null.
            val data = if (result.data != null && result.resultCode == android.app.Activity.RESULT_OK) {
                result.data!!.data
            } else {
                null
            }

            // 处理Android 5.0及以上版本的回调
            when {
                // The array callback wins if both are set, and only the branch taken is reset to
                // null.
                fragment.mUploadCallbackAboveL != null -> {
                    val callback = fragment.mUploadCallbackAboveL
                    when {
                        result.resultCode == android.app.Activity.RESULT_OK -> {
                            val results = data?.let { arrayOf(it) } ?: arrayOf()
                            callback!!.onReceiveValue(results)
                        }
                        else -> callback!!.onReceiveValue(arrayOf())
                    }
                    fragment.mUploadCallbackAboveL = null
                }
                fragment.mUploadMessage != null -> {
                    val message = fragment.mUploadMessage
                    if (result.resultCode == android.app.Activity.RESULT_OK) {
                        message!!.onReceiveValue(data)
                    } else {
                        message!!.onReceiveValue(Uri.EMPTY)
                    }
                    fragment.mUploadMessage = null
                }
            }
        }

        /**
         * The result of an external activity opened for a URL is only logged and not passed to the
         * page.
         */
        private fun onIntentUrlResult(result: ActivityResult) {
            // 处理URL意图的返回
            logI("WebView", "URL意图处理完成")
        }

        /**
         * Success is judged by the temp file written through EXTRA_OUTPUT, not by resultCode. A
         * cancelled capture leaves the file missing or zero-length, which ends in clear(). A good
         * file is registered in MediaStore, and the resulting URI, or a FileProvider URI if the
         * insert fails, goes to whichever callback is waiting.
         */
        fun onCameraResult(
            fragment: WebViewBaseFragment,
            result: ActivityResult
        ) {
            try {
                val tempFilePath = fragment.tempFile?.path
                val fileExists = fileIsExists(tempFilePath)
                
                if (!fileExists || fragment.context == null) {
                    logI("WebView", "临时文件不存在: $tempFilePath")
                    fragment.clear()
                    return
                }

                logI("WebView", "相机拍照完成，文件存在: $tempFilePath")

                // 确保临时文件存在且有效
                val tempFile = fragment.tempFile
                // A zero-length file means the camera created the output but wrote nothing, so it
                // is treated like a missing file.
                if (tempFile == null || !tempFile.exists() || tempFile.length() == 0L) {
                    logI("WebView", "临时文件无效或为空")
                    fragment.clear()
                    return
                }

                // 创建ContentValues
                val values = android.content.ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fragment.tempFile!!.name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/App")
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    } else {
                        put(MediaStore.Images.Media.DATA, fragment.tempFile!!.absolutePath)
                    }
                }

                val resolver = fragment.requireContext().contentResolver
                // insert returns null when the row cannot be created, which sends control to the
                // FileProvider branch below.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                if (uri != null) {
                    try {
                        // 复制临时文件到目标URI（Android 10以下该行即临时文件本身，无需复制）
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) resolver.openOutputStream(uri)?.use { out ->
                            FileInputStream(fragment.tempFile!!).use { input ->
                                val buffer = ByteArray(8 * 1024)
                                var n: Int
                                // read returns -1 at end of stream, which ends the loop. A read of
                                // 0 bytes writes nothing and continues.
                                while (input.read(buffer).also { n = it } >= 0) {
                                    out.write(buffer, 0, n)
                                }
                            }
                        }

                        // 完成文件写入
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Clearing the values first means the update changes only IS_PENDING,
                            // and setting it to 0 publishes the finished item.
                            values.clear()
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                            resolver.update(uri, values, null, null)
                        }

                        // 通知WebView
                        if (fragment.mUploadCallbackAboveL != null) {
                            fragment.mUploadCallbackAboveL!!.onReceiveValue(arrayOf(uri))
                            fragment.mUploadCallbackAboveL = null
                        } else if (fragment.mUploadMessage != null) {
                            fragment.mUploadMessage!!.onReceiveValue(uri)
                            fragment.mUploadMessage = null
                        }
                    } catch (e: Exception) {
                        logI("WebView", "复制文件内容失败: ${e.message}")
                        fragment.clear()
                    }
                } else {
                    // 通过FileProvider获取URI
                    logI("WebView", "通过MediaStore插入失败，尝试使用FileProvider")
                    // The authority "<packageName>.fileprovider" must match the one used in
                    // showCameraAction and declared for the app's provider. Otherwise
                    // getUriForFile throws and the outer catch clears the upload.
                    val fileProviderUri = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        "${fragment.requireContext().packageName}.fileprovider",
                        fragment.tempFile!!
                    )
                    
                    // 通知WebView
                    if (fragment.mUploadCallbackAboveL != null) {
                        fragment.mUploadCallbackAboveL!!.onReceiveValue(arrayOf(fileProviderUri))
                        fragment.mUploadCallbackAboveL = null
                    } else if (fragment.mUploadMessage != null) {
                        fragment.mUploadMessage!!.onReceiveValue(fileProviderUri)
                        fragment.mUploadMessage = null
                    }
                }
            } catch (e: Exception) {
                logI("WebView", "处理相机结果异常: ${e.message}")
                e.printStackTrace()
                fragment.clear()
                Toast.showFailToast(fragment.getString(R.string.error_unknown))
            } finally {
                // tempFile is nulled on every path. After a success, a later clear() therefore
                // cannot delete the captured file, while the failure paths have already run
                // clear(), which deletes it.
                fragment.tempFile = null
            }
        }

        // The file chooser result (ViewStateDispatcher forwards it here).
        fun onChooserResult(fragment: WebViewBaseFragment, result: ActivityResult) = onImagePickResult(fragment, result)

        /**
         * A non-OK result or a missing intent ends in clear(), which answers the page with an
         * empty value. Array callbacks are handled by onResultAboveL. For the single-URI callback,
         * ImageFilePathHelper is asked for a filesystem path: a non-empty path is sent as a file
         * URI, otherwise the original content URI is sent.
         */
        @JvmStatic
        fun onImagePickResult(
            fragment: WebViewBaseFragment,
            result: ActivityResult
        ) {
            if (result.resultCode != android.app.Activity.RESULT_OK) {
                fragment.clear()
                return
            }

            val intent = result.data
            if (intent == null) {
                // 未返回数据
                Toast.showFailToast(fragment.getString(R.string.error_img_choice))
                fragment.clear()
                return
            }

            // With no callback waiting there is nothing to answer, so the method returns without
            // calling clear().
            if (fragment.mUploadMessage == null && fragment.mUploadCallbackAboveL == null) {
                return
            }
            val uri = intent.data
            try {
                if (fragment.mUploadCallbackAboveL != null) {
                    // FILECHOOSER_RESULTCODE makes onResultAboveL read clipData and the intent
                    // data instead of inserting a camera image.
                    fragment.onResultAboveL(FILECHOOSER_RESULTCODE, result.resultCode, result.data)
                } else if (fragment.mUploadMessage != null && uri != null) {
                    val context = fragment.requireContext()
                    val filePath = ImageFilePathHelper.getPath(context, uri)
                    if (!TextUtils.isEmpty(filePath)) {
                        val fileUri = Uri.fromFile(File(filePath))
                        fragment.mUploadMessage?.onReceiveValue(fileUri)
                    } else {
                        fragment.mUploadMessage?.onReceiveValue(uri)
                    }
                    fragment.mUploadMessage = null
                } else {
                    // Reached when only the single-URI callback is waiting but the intent has no
                    // URI; clear() then answers it with null.
                    fragment.clear()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.clear()
                Toast.showFailToast(fragment.getString(R.string.error_unknown))
            }
        }

        /**
         * A saved page permission request takes priority and is cleared before it is answered, so
         * the next result goes to the picker path. Otherwise the picker is reopened with the type
         * and video flag saved in showFileChooserDialog. An empty map counts as fully granted in
         * both branches, because all() on an empty collection is true.
         */
        @JvmStatic
        fun onPermissionsResult(
            fragment: WebViewBaseFragment,
            permissions: Map<String, Boolean>
        ) {
            // A page's permission request saved in onPermissionRequest is answered here.
            val client = fragment.webView?.webChromeClient as? CustomChromeClient
            client?.pendingPermissionRequest?.let { request ->
                client.pendingPermissionRequest = null
                if (permissions.values.all { it }) GrantPermissionAction(request).invoke() else DenyPermissionAction(request).invoke()
                return
            }
            val allGranted = permissions.isEmpty() || permissions.values.all { it }
            if (allGranted) {
                // 权限获取成功，显示文件选择器
                fragment.showPickerDialog(fragment.currentFileChooserType, fragment.currentHasVideo)
            } else {
                // 权限被拒绝，清理资源
                fragment.clear()
                Toast.showFailToast("请前往设置授权相机和存储权限")
            }
        }
    }

    /**
     * Builds an openable, any-MIME GET_CONTENT chooser. The type decides which callback field is
     * stored: FILECHOOSER_RESULTCODE keeps the single-URI callback and CAMERA_INTENT_REQUEST keeps
     * the array callback, while any other type returns without launching. For example, a request
     * from onShowFileChooser arrives with type 2 and keeps the array callback.
     */
    private fun choiceMode(type: Int, message: ValueCallback<Uri>?, callbackAboveL: ValueCallback<Array<Uri>>?) {
        val action = Intent(Intent.ACTION_GET_CONTENT)
        action.addCategory(Intent.CATEGORY_OPENABLE)
        action.type = "*/*"

        val title = when (type) {
            FILECHOOSER_RESULTCODE -> {
                mUploadMessage = message
                "File Chooser"
            }
            CAMERA_INTENT_REQUEST -> {
                mUploadCallbackAboveL = callbackAboveL
                "File Browser"
            }
            else -> return
        }

        val chooserIntent = Intent.createChooser(action, title)
        fileChooserLauncher.launch(chooserIntent)
    }

    /**
     * On RESULT_OK the URI array is built according to requestCode. In the file branch, clipData
     * with items gives every URI, so picking three files gives an array of three. Empty or absent
     * clipData falls through the elvis operator to the single intent data. Apart from the early
     * return when the fragment is detached, each branch answers the array callback once and then
     * nulls it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun onResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mUploadCallbackAboveL == null) return

        if (resultCode == android.app.Activity.RESULT_OK) {
            val results = when (requestCode) {
                FILECHOOSER_RESULTCODE -> {
                    // 文件选择器结果
                    data?.let { intent ->
                        // 首先尝试从clipData获取多个文件
                        intent.clipData?.let { clipData ->
                            if (clipData.itemCount > 0) {
                                clipData.let { clip ->
                                    Array(clip.itemCount) { i ->
                                        clip.getItemAt(i).uri
                                    }
                                }
                            } else null
                        // 如果没有clipData，尝试单个文件
                        } ?: intent.data?.let { arrayOf(it) }
                    }
                }
                // Inserts the temp file into the image store and wraps the returned URI string; an
                // empty string yields null and an empty array is delivered below.
                CAMERA_INTENT_REQUEST -> {
                    // 相机拍照结果
                    try {
                        if (context == null) return
                        val insertImage = MediaStore.Images.Media.insertImage(
                            requireContext().contentResolver,
                            tempFile?.path, "", ""
                        )
                        if (!TextUtils.isEmpty(insertImage)) {
                            val uri = Uri.parse(insertImage)
                            arrayOf(uri)
                        } else null
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        logI("WebView", "处理相机图片失败: ${e.message}")
                        null
                    }
                }
                else -> null
            }

            if (results?.isNotEmpty() == true) {
                logI("WebView", "获取到图片URI: ${results.joinToString { it.toString() }}")
                mUploadCallbackAboveL?.onReceiveValue(results)
            } else {
                logI("WebView", "未获取到有效图片URI")
                mUploadCallbackAboveL?.onReceiveValue(arrayOf())
            }

            // 清理资源
            mUploadMessage = null
            mUploadCallbackAboveL = null
            tempFile = null
        } else {
            // 用户取消或操作失败
            logI("WebView", "用户取消选择图片")
            mUploadCallbackAboveL?.onReceiveValue(arrayOf())
            mUploadCallbackAboveL = null
        }
    }

    // 权限管理内部类
    inner class PermissionManager {
        /**
         * 检查指定权限是否已授予
         */
        fun checkPermissions(context: Context, permissions: Array<String>): Boolean {
            // Returns true for an empty array, since all() has nothing to reject.
            return permissions.all { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }
        
        /**
         * 请求相机权限
         */
        fun requestCameraPermission(context: Context, 
                                  onGranted: () -> Unit, 
                                  onDenied: (Boolean) -> Unit) {
            // A denial marked never-ask-again opens the settings dialog instead of calling
            // onDenied, so the caller hears nothing in that case.
            context.requestPermissionsHelper(
                arrayOf(android.Manifest.permission.CAMERA),
                onGranted = {
                    onGranted()
                },
                onDenied = { neverAskAgain ->
                    if (neverAskAgain) {
                        showPermissionSettingsDialog("相机权限")
                    } else {
                        onDenied(neverAskAgain)
                    }
                }
            )
        }

        /**
         * 请求存储权限
         */
        fun requestStoragePermissions(context: Context,
                                    includeVideo: Boolean = true,
                                    onGranted: () -> Unit,
                                    onDenied: (Boolean) -> Unit) {
            // Which permissions are requested depends on the API level; see getStoragePermissions.
            val storagePermissions = getStoragePermissions(includeVideo)

            context.requestPermissionsHelper(
                storagePermissions,
                onGranted = {
                    onGranted()
                },
                onDenied = { neverAskAgain ->
                    if (neverAskAgain) {
                        showPermissionSettingsDialog("存储权限")
                    } else {
                        onDenied(neverAskAgain)
                    }
                }
            )
        }
        
        /**
         * 请求WebView相关权限（相机和存储）
         */
        fun requestWebViewPermissions(context: Context,
                                    includeVideo: Boolean = true,
                                    onAllGranted: () -> Unit,
                                    onDenied: () -> Unit) {
            // Asks for permissions one group at a time. When the camera is granted, the method
            // calls itself again, so the check starts over and moves on to storage. onAllGranted
            // runs only after neither group is missing.
            val activity = getActivity()
            if (activity != null && !activity.hasPermission(android.Manifest.permission.CAMERA)) {
                requestCameraPermission(
                    context = context,
                    onGranted = {
                        requestWebViewPermissions(context, includeVideo, 
                            onAllGranted = onAllGranted, onDenied = onDenied)
                    },
                    onDenied = { neverAskAgain ->
                        if (neverAskAgain) {
                            showPermissionSettingsDialog("相机权限")
                        }
                        onDenied()
                    }
                )
                return
            }
            
            if (!checkPermissions(context, getStoragePermissions(includeVideo))) {
                requestStoragePermissions(context, includeVideo,
                    onGranted = onAllGranted,
                    onDenied = { neverAskAgain ->
                        if (neverAskAgain) {
                            showPermissionSettingsDialog("存储权限")
                        }
                        onDenied()
                    }
                )
                return
            }
            
            // Reached when the camera is granted and every storage permission is already held.
            onAllGranted()
        }
        
        /**
         * 获取媒体访问权限列表
         */
        fun getStoragePermissions(includeVideo: Boolean = true): Array<String> {
            // API 33 and above: READ_MEDIA_IMAGES, plus READ_MEDIA_VIDEO when includeVideo is
            // true. API 29 to 32: READ_EXTERNAL_STORAGE. Below API 29: WRITE_EXTERNAL_STORAGE.
            // includeVideo matters only on API 33 and above; for example, API 30 always gives
            // [READ_EXTERNAL_STORAGE].
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val base = mutableListOf<String>().apply {
                    add(android.Manifest.permission.READ_MEDIA_IMAGES)
                    if (includeVideo) {
                        add(android.Manifest.permission.READ_MEDIA_VIDEO)
                    }
                }
                base.toTypedArray()
            } else {
                arrayOf(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    } else {
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }
                )
            }
        }

        /**
         * 显示权限设置对话框
         */
        fun showPermissionSettingsDialog(message: String, onCancel: () -> Unit = {}) {
            // Does nothing when the fragment has no context. The dialog cannot be cancelled, so it
            // closes only through its buttons, and onCancel runs only from the negative button.
            context?.let { ctx ->
                AlertDialog.Builder(ctx).apply {
                    setTitle("权限申请")
                    setMessage("$message\n需要前往设置页面手动开启相机和存储权限")
                    setPositiveButton("去设置") { _, _ ->
                        try {
                            startActivity(ctx.getAppDetailSettingIntent())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.showFailToast("无法打开设置页面")
                        }
                    }
                    setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                        onCancel()
                    }
                    setCancelable(false)
                    create().show()
                }
            }
        }
    }

    /**
     * Opens the picker directly when nothing is missing. Otherwise a consent dialog comes first,
     * and confirming launches the system request, whose result reaches onPermissionsResult. If the
     * launch throws, the request falls back to PermissionManager. Declining calls clear(), so the
     * page receives an empty answer.
     */
    private fun checkAndRequestWebViewPermissions(context: Context, hasVideo: Boolean, fileChooserType: Int) {
        val neededPermissions = getNeededWebViewPermissions(context, hasVideo)
        if (neededPermissions.isEmpty()) {
            showPickerDialog(fileChooserType, hasVideo)
            return
        }
        createCommonDialog(
            context = context,
            DialogData(
                null,
                "\"示例应用\"需要您的同意，才能访问相机和相册",
                null,
                null,
                "开启后便于您完成图片上传、拍照、身份认证等功能。",
                "不同意",
                null,
                "同意",
                null,
                null,
                false
            ), object : DialogClickListener {
                override fun onConfirm(dialog: Dialog?) {
                    try {
                        permissionResultLauncher.launch(neededPermissions.toTypedArray())
                    } catch (e: Exception) {
                        permissionManager.requestWebViewPermissions(
                            context = context,
                            includeVideo = hasVideo,
                            onAllGranted = { showPickerDialog(fileChooserType, hasVideo) },
                            onDenied = { clear() }
                        )
                    }
                    dialog?.dismiss()
                }

                override fun onClickCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                    clear()
                }

                override fun onClickOutsideOrBackCancel() {}
            })
    }

    /**
     * 获取WebView所需权限
     */
    private fun getNeededWebViewPermissions(context: Context, includeVideo: Boolean): List<String> {
        // The camera is checked in every case, whatever includeVideo is. For example, on API 34
        // with camera and images granted but video not, and includeVideo true, the result is
        // [READ_MEDIA_VIDEO].
        val neededPermissions = ArrayList<String>()
        
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(android.Manifest.permission.CAMERA)
        }
        
        // 检查存储权限
        permissionManager.getStoragePermissions(includeVideo).forEach { permission ->
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission)
            }
        }
        
        return neededPermissions
    }

    /**
     * Item 0 opens the document chooser with the callbacks already stored. Item 1 records video
     * when the page accepts video and takes a photo otherwise. Back or outside taps cancel the
     * dialog and run clear(). dismiss() after a choice does not fire the cancel listener, so a
     * choice keeps the callbacks.
     */
    internal fun showPickerDialog(fileChooserType: Int, hasVideo: Boolean) {
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle(getString(R.string.common_choice_img))
                .setOnCancelListener { clear() }
                .setItems(
                    arrayOf(
                        "从相册选择",
                        "从相机获取"
                    )
                ) { dialog, which ->
                    when (which) {
                        0 -> choiceMode(fileChooserType, mUploadMessage, mUploadCallbackAboveL)
                        1 -> if (hasVideo) showVideoAction() else showCameraAction()
                    }
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    /**
     * Ends any pending upload: the single-URI callback receives null and the array callback
     * receives an empty array. Nulling both fields lets onShowFileChooser accept the next request.
     * The temp file is deleted only if it exists on disk; otherwise tempFile keeps its value.
     */
    internal fun clear() {
        try {
            val messageToClear = mUploadMessage
            if (messageToClear != null) {
                messageToClear.onReceiveValue(null)
                mUploadMessage = null
            }
            
            val callbackToClear = mUploadCallbackAboveL
            if (callbackToClear != null) {
                callbackToClear.onReceiveValue(arrayOf())
                mUploadCallbackAboveL = null
            }
            
            // 清理临时文件
            val fileToClean = tempFile
            if (fileToClean != null && fileToClean.exists()) {
                try {
                    fileToClean.delete()
                    tempFile = null
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates "<currentTimeMillis>.jpg" and passes its FileProvider URI as EXTRA_OUTPUT, so the
     * camera writes the photo there and onCameraResult reads the same tempFile. It stops with a
     * toast when there is no context or no camera activity resolves. Because of the early return,
     * a failed FileProvider lookup launches nothing.
     */
    private fun showCameraAction() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        
        val context = context
        logI("WebView", "准备启动相机: context=${context != null}")
        
        if (context == null || takePictureIntent.resolveActivity(requireContext().packageManager) == null) {
            logI("WebView", "相机无法启动，原因: context=${context != null}, resolveActivity=${context?.let { takePictureIntent.resolveActivity(it.packageManager) } != null}")
            Toast.showFailToast(context?.getString(R.string.error_img_choice))
            return
        }
        
        logI("WebView", "相机Intent可以被解析")
        
        // On API 29 and above the file goes in the app's own external Pictures directory, and
        // below that in the public DCIM directory.
        val mediaDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用应用专属目录
            context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)
        } else {
            // Android 9及以下使用公共目录
            android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM)
        }
        
        logI("WebView", "临时文件路径: ${mediaDir?.absolutePath}")
        
        tempFile = File(mediaDir, System.currentTimeMillis().toString() + ".jpg")
        
        val imageUri = try {
            val authority = "${requireContext().packageName}.fileprovider"
            logI("WebView", "使用FileProvider authority: $authority")
            FileProvider.getUriForFile(
                requireContext(),
                authority,
                tempFile!!
            ).also {
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } catch (e: IllegalArgumentException) {
            // FileProvider未配置或配置错误
            logI("WebView", "FileProvider错误: ${e.message}")
            Toast.showFailToast("无法访问相机，请检查应用权限")
            return
        }
        
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        logI("WebView", "准备启动相机，临时文件: ${tempFile?.absolutePath}")
        cameraLauncher.launch(takePictureIntent)
    }

    /**
     * EXTRA_VIDEO_QUALITY 1 requests high quality and EXTRA_DURATION_LIMIT 6 caps recording at six
     * seconds. No temp file is used here; onVideoResult takes the URI from the returned intent.
     */
    private fun showVideoAction() {
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, 6)
        }
        videoLauncher.launch(takeVideoIntent)
    }

    /**
     * Called from onViewCreated after the WebViewClient is set and before the WebView settings are
     * applied.
     */
    abstract fun updateToolBarStyle()

    /**
     * Gives the toolbar a white background, a 17sp title in color 333333 and a visible bottom
     * line, on top of the base setup.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun setToolbarContent(toolbar: Toolbar) {
        super.setToolbarContent(toolbar)
        context?.let {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(it, R.color.white)
            )
        }
        mToolbarTitleView?.let {
            it.textSize = 17f
            it.setTextColor(ContextCompat.getColor(it.context, R.color.common_color_333333))
        }
        mToolbarBottomLine?.visibility = View.VISIBLE
    }

    /**
     * Runs after both clients and the settings are in place, right before loadUrl.
     */
    abstract fun fillDataBeforeLoadUrl()

    override val layoutId: Int
        get() = R.layout.sys_base_webview_layout

    /**
     * Hook called each time a page title arrives.
     */
    open fun updateToolBarInNeed() {}

    open fun loadUrl() {
        webView?.loadUrl(tUrl ?: "about:blank")
    }

    /**
     * Receives the WebView's current user agent, and the returned value becomes the new user agent
     * string.
     */
    abstract fun updateWebSettingUAData(orgUserAgent: String?): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        // When arguments exist, getBoolean yields false for a missing "homeTab", so isHomeTab
        // stays null only without arguments.
        super.onCreate(savedInstanceState)
        arguments?.let {
            tUrl = it.getString("turl")
            myTitle = it.getString("title")
            isHomeTab = it.getBoolean("homeTab")
        }
        
        // 注册ActivityResult launchers
        registerActivityResultLaunchers()
    }

    /**
     * Returning true tells the host the back press was consumed.
     */
    override fun onBackPress(): Boolean {
        return doBack()
    }

    /**
     * Passes a download URL to an external app through ACTION_VIEW. This happens only while the
     * fragment is attached, has an activity and the WebView has a window token. Nothing happens
     * when no app resolves the intent.
     */
    inner class MyWebViewDownLoadListener : DownloadListener {
        override fun onDownloadStart(
            url: String, userAgent: String,
            contentDisposition: String, mimetype: String,
            contentLength: Long
        ) {
            if (!isDetached && getActivity() != null && webView?.windowToken != null) {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (intent.resolveActivity(getActivity()!!.packageManager) != null) {
                    intentUrlLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Leaving fullscreen takes precedence over history. Returns false when there is nothing to go
     * back to, so the host handles the press.
     */
    private fun doBack(): Boolean {
        return when {
            customView != null -> {
                hideCustomView()
                true
            }
            webView != null -> {
                val canGoBack = webView!!.canGoBack()
                if (canGoBack && webView != null) {
                    webView?.goBack()
                }
                canGoBack
            }
            else -> false
        }
    }

    /**
     * Black background behind fullscreen video, and consuming every touch keeps taps from reaching
     * the views beneath it.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean = true
    }

    /**
     * Restores the status bar, detaches the container, resets the fields, then notifies the page
     * callback and shows the WebView.
     */
    private fun hideCustomView() {
        if (customView == null) return
        setStatusBarVisibility(true)
        val decorView = getActivity()?.window?.decorView as? FrameLayout
        decorView?.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()
        webView?.visibility = View.VISIBLE
    }

    /**
     * pendingPermissionRequest holds a page's media permission request while the system dialog is
     * open. onPermissionsResult reads it and clears it.
     */
    inner class CustomChromeClient(name: String, scopeClass: Class<*>) : JsScopeChromeClient(name,scopeClass) {
        var pendingPermissionRequest: PermissionRequest? = null
        
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // 防重复：仅当当前无进行中回调时处理
            if (mUploadCallbackAboveL != null || mUploadMessage != null) {
                return false
            }
            if (filePathCallback == null) return false
            try {
                val hasVideo = fileChooserParams?.acceptTypes?.any { accept ->
                    accept.contains("video")
                } ?: false
                tempFile = null
                return showFileChooserDialog(
                    CAMERA_INTENT_REQUEST,
                    hasVideo,
                    null,
                    filePathCallback
                )
            } catch (e: Exception) {
                e.printStackTrace()
                if (mUploadCallbackAboveL == filePathCallback) {
                    filePathCallback.onReceiveValue(arrayOf())
                    mUploadCallbackAboveL = null
                }
                return false
            }
        }

        /**
         * newProgress is not used; the bar's own animation runs through passProgressAnim while
         * progress is below firstProgress.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBar?.let { progressBar ->
                if (progressBar.progress < progressBar.firstProgress) {
                    progressBar.passProgressAnim {}
                }
            }
        }

        /**
         * Checks the camera and storage permissions, video included, whatever resources the page
         * asked for. Requests are denied without a context or activity and granted at once when
         * nothing is missing. Otherwise the request is saved and the system dialog launched, and
         * the answer comes from onPermissionsResult.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            try {
                val context = context
                if (context == null) {
                    request.deny()
                    return
                }
                
                val activity = mContext.getActivity()
                if (activity == null) {
                    request.deny()
                    return
                }
                
                val neededPermissions = getNeededWebViewPermissions(context, true)
                if (neededPermissions.isEmpty()) {
                    GrantPermissionAction(request).invoke()
                    return
                }
                
                // 保存请求对象，等待权限结果
                pendingPermissionRequest = request
                
                try {
                    permissionResultLauncher.launch(neededPermissions.toTypedArray())
                } catch (e: Exception) {
                    // 回退到PermissionManager方案
                    permissionManager.requestWebViewPermissions(
                        context = context,
                        includeVideo = true,
                        onAllGranted = {
                            GrantPermissionAction(request).invoke()
                        },
                        onDenied = {
                            request.deny()
                        }
                    )
                }
            } catch (e: Exception) {
                // 记录错误但不崩溃
                logI("WebView", "权限请求处理错误: ${e.message}")
                try {
                    request.deny()
                } catch (ex: Exception) {
                    // 忽略二次异常
                }
            }
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            showCustomView(view, callback)
        }

        override fun onHideCustomView() {
            hideCustomView()
        }

        /**
         * The page title is shown only when no argument title was given; see updateTitleViewText.
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            logI("zzll", "onReceivedTitle ------------------- canGoBack = ${webView?.canGoBack()}")
            updateToolBarInNeed()
            updateTitleViewText(title)
        }

        /**
         * The native dialog's button only dismisses it; the JsResult is left to the superclass
         * call.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            context?.let { ctx ->
                AlertDialog.Builder(ctx).apply {
                    setTitle("温馨提示")
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton("确认") { dialog, _ ->
                        dialog.dismiss()
                    }
                    create().show()
                }
            }
            return super.onJsAlert(view, url, message, result)
        }

        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

        /**
         * Grants twice the estimated size, so an estimate of 5 MB gives a 10 MB quota.
         */
        override fun onExceededDatabaseQuota(
            url: String, databaseIdentifier: String,
            currentQuota: Long, estimatedSize: Long,
            totalUsedQuota: Long,
            quotaUpdater: WebStorage.QuotaUpdater
        ) {
            quotaUpdater.updateQuota(estimatedSize * 2)
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // allow=false and retain=false deny location to every origin without remembering the
            // choice.
            callback(origin, false, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        /**
         * An empty full-size frame, or null when the fragment has no context.
         */
        override fun getVideoLoadingProgressView(): View? =
            context?.let {
                FrameLayout(it).apply {
                    layoutParams = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT
                    )
                }
            }

        fun openFileChooser(message: ValueCallback<Uri>?) {
            openFileChooser(message, "*/*", null)
        }

        fun openFileChooser(message: ValueCallback<Uri>?, acceptType: String) {
            openFileChooser(message, acceptType, null)
        }

        /**
         * Routes to the single-URI path. The capture hint is ignored, and an accept type
         * containing "video" selects video recording from the picker.
         */
        override fun openFileChooser(message: ValueCallback<Uri>?, acceptType: String, capture: String?) {
            showFileChooserDialog(FILECHOOSER_RESULTCODE, acceptType.contains("video"), message, null)
        }
    }

    /**
     * A second fullscreen request while one is showing is closed right away through its own
     * callback. Otherwise the view goes into a FullscreenHolder attached to the decor view, and
     * the status bar is hidden.
     */
    private fun showCustomView(customView: View, callback: WebChromeClient.CustomViewCallback) {
        if (this.customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val decorView = getActivity()?.window?.decorView as? FrameLayout
        context?.let {
            fullscreenContainer = FullscreenHolder(it)
        }
        fullscreenContainer?.addView(customView, COVER_SCREEN_PARAMS)
        decorView?.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
        this.customView = customView
        setStatusBarVisibility(false)
        customViewCallback = callback
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Network images are blocked during loading and unblocked in onPageFinished.
            webView?.settings?.blockNetworkImage = true
            try {
                progressBar?.let { progressBar ->
                    progressBar.progress = 0f
                    ViewCompat.animate(progressBar).alpha(1f).setDuration(100)
                }
                
                // URLs with either of these two scheme prefixes are also sent to an external app
                // through ACTION_VIEW.
                if (url?.startsWith("alipayqr") == true || url?.startsWith("intent://") == true) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intentUrlLauncher.launch(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (webView == null) return
            // Unblocks the images blocked in onPageStarted and turns automatic image loading back
            // on if it was off.
            webView?.settings?.blockNetworkImage = false
            if (webView?.settings?.loadsImagesAutomatically == false) {
                webView?.settings?.blockNetworkImage = false
                webView?.settings?.loadsImagesAutomatically = true
            }
                progressBar?.setVisibility(View.GONE)
        }
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Sends the request-based overload through the string overload so both share the same
            // interception logic.
            return shouldOverrideUrlLoading(view,request.url.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            // A non-null result from processUrlInterceptSchema counts as handled; otherwise the
            // superclass decides.
            return processUrlInterceptSchema(view, url, getActivity(), null) != null
                    || super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Hides the progress bar on a load error, as onPageFinished does.
            progressBar?.setVisibility(View.GONE)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Any certificate error cancels the load.
            handler?.cancel()
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            url: String?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, url)
        }
    }

    // WebView销毁
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Pauses the WebView while the fragment is hidden, as when tabs are switched with hide and
        // show. It resumes on show, and the home tab restores its transparent status bar.
        if (hidden) {
            webView?.onPause()
        } else {
            webView?.onResume()
            if (isHomeTab == true) {
                initTransparentStatusBar(this, true)
            }
        }

    }

    /**
     * Order matters: the views are found and the WebViewClient installed first. Toolbar style,
     * settings and the chrome client follow, then the progress animation and subclass data.
     * loadUrl comes last so every hook is in place before the first navigation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        progressBar = view.findViewById(R.id.progressBar)
        webViewClientLocal = MyWebViewClient()
        webView?.webViewClient = webViewClientLocal!!
        updateToolBarStyle()
        initWebViewSetting()
        webView?.webChromeClient =
            CustomChromeClient("wprNative", HostJsScope::class.java)

        progressBar?.startProgressAnim()
        fillDataBeforeLoadUrl()
        loadUrl()
    }

    /**
     * Besides the settings, this installs the download listener and requests focus. HTTP resources
     * are never loaded into HTTPS pages. The geolocation database path is a subdirectory of the
     * cache directory.
     */
    private fun initWebViewSetting() {
        webView?.apply {
            setDownloadListener(MyWebViewDownLoadListener())
            requestFocus()
            val webSetting = settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // 完全适配手机屏幕
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = true
                setSupportZoom(true)
                builtInZoomControls = false
                cacheMode = WebSettings.LOAD_DEFAULT
                domStorageEnabled = true
                databaseEnabled = true
                // 开启定位服务
                setGeolocationEnabled(true)
                mediaPlaybackRequiresUserGesture = false
                // 数据库地址
                val appCacheDir = File(context.cacheDir, "picasso-cache")
                setGeolocationDatabasePath(appCacheDir.path)
                // HTTPS页面不加载HTTP的资源
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        
            // If the subclass returns null, the WebView uses its default user agent.
            webSetting.userAgentString = updateWebSettingUAData(webView?.settings?.userAgentString)
        }
        
        setTextFontSize(webView,1)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun onFinish() {
        getActivity()?.finish()
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: visible clears it and
        // hidden sets it.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        getActivity()?.window?.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 统一文件选择入口：检查权限，通过则显示选择框，拒绝则显示权限申请框
     */
    private fun showFileChooserDialog(
        fileChooserType: Int,
        hasVideo: Boolean,
        message: ValueCallback<Uri>?,
        callbackAboveL: ValueCallback<Array<Uri>>?
    ): Boolean {
        // Returns false only when there is no context, before any state is saved. Otherwise it
        // returns true to show the callback is held and will be answered later.
        val context = context ?: return false
        
        // 保存状态，用于权限回调
        mUploadMessage = message
        // Both fields are overwritten, so the one not passed becomes null; onShowFileChooser, for
        // example, passes a null single-URI callback.
        mUploadCallbackAboveL = callbackAboveL
        currentFileChooserType = fileChooserType
        currentHasVideo = hasVideo
        
        // 使用统一的权限检查方法
        checkAndRequestWebViewPermissions(context, hasVideo, fileChooserType)
        
        return true
    }


    override fun onResume() {
        // Errors from the reflective lookup are caught and printed, so super.onResume still runs
        // after the WebView has resumed.
        try {
            webView?.let { webView ->
                // 通过反射调用WebView的onResume
                val method = webView::class.java.getMethod("onResume")
                method?.invoke(webView)
                webView.onResume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onResume()
    }

    override fun onPause() {
        // As in onResume, exceptions are caught so super.onPause always runs.
        try {
            webView?.let { webView ->
                // 通过反射调用WebView的onPause
                val method = webView::class.java.getMethod("onPause")
                method?.invoke(webView)
                webView.onPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    private fun updateTitleViewText(newTitle: String?) {
        // An argument title such as "Help" always wins; only when it is null or empty does the
        // page title appear.
        if (TextUtils.isEmpty(myTitle)) {
            mToolbarTitleView?.text = newTitle
        } else {
            mToolbarTitleView?.text = myTitle
        }
    }
}
