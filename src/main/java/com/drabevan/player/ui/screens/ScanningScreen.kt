/*
 * Scans a table QR code with the device camera. ScanningScreen tracks the camera permission, asks
 * for it once when it is missing, and composes CameraPreview only after it is granted.
 * CameraPreview opens the camera, shows it on a SurfaceView and passes each frame to decodeQrCode
 * until one yields text, which it reports once. The camera is released when the preview leaves
 * composition.
 */
package com.drabevan.player.ui.screens

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.drabevan.player.ui.theme.actionRed
import com.drabevan.player.ui.theme.bgDark
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.white
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** 扫描牌桌二维码：取得相机权限后打开相机，第一个识别出的文本就是牌桌代码。 */
@Composable
fun ScanningScreen(onCodeScanned: (String) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    // Seeded from the current permission, so a user who already allowed the camera sees the
    // preview at once with no prompt.
    var granted by remember {
        mutableStateOf(context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
    }
    var refused by remember { mutableStateOf(false) }
    // refused only turns true after an explicit denial, so no warning shows while the prompt is
    // open.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        granted = it
        refused = !it
    }
    // Keyed on Unit, so the request is launched once per entry into this screen, not on every
    // recomposition.
    LaunchedEffect(Unit) { if (!granted) permission.launch(Manifest.permission.CAMERA) }
    Column(Modifier.fillMaxSize().background(bgDark).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回", color = gold) }
            Text("扫描牌桌二维码", color = white, fontSize = 18.sp)
        }
        if (granted) CameraPreview(onCodeScanned, Modifier.fillMaxWidth().weight(1f))
        if (refused) Text("没有相机权限，无法扫码", color = actionRed, modifier = Modifier.padding(16.dp))
    }
}

/** 相机预览；每一帧（NV21）交给 ZXing 识别二维码，离开时释放相机。 */
@Composable
private fun CameraPreview(onCodeScanned: (String) -> Unit, modifier: Modifier) {
    val camera = remember { Camera.open() }
    DisposableEffect(camera) {
        // Every frame is decoded as this preview size; decodeQrCode reads width × height luminance
        // bytes from it.
        val size = camera.parameters.previewSize
        // Local to this effect: after the first decoded text, later frames skip decoding, so
        // onCodeScanned fires at most once per camera.
        var scanned = false
        camera.setPreviewCallback { frame, _ ->
            val text = if (scanned) null else decodeQrCode(frame, size.width, size.height)
            if (text != null) {
                scanned = true
                onCodeScanned(text)
            }
        }
        onDispose {
            // Clears the callback before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null)
            camera.stopPreview()
            camera.release()
        }
    }
    AndroidView(modifier = modifier, factory = {
        SurfaceView(it).apply {
            holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    // The preview needs a display surface, so it starts here once the surface
                    // exists rather than when the camera opens.
                    camera.setPreviewDisplay(holder)
                    camera.startPreview()
                }

                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

                // Only stops the preview; onDispose releases the camera.
                override fun surfaceDestroyed(holder: SurfaceHolder) = camera.stopPreview()
            })
        }
    })
}

/** The text of a QR code in an NV21 frame, whose first width × height bytes are its brightness; null if none. */
private fun decodeQrCode(frame: ByteArray, width: Int, height: Int): String? = try {
    // Crops nothing: offset 0,0 over the full frame size, not mirrored.
    val source = PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)
    QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
} catch (e: ReaderException) {
    // A frame with no readable code throws a ReaderException, which becomes null so the next frame
    // is tried.
    null
}
