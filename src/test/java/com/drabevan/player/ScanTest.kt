/*
 * Tests the QR scanner with no real camera: preview frames are pushed into the shadow camera's
 * callback, first a blank one, then one showing table code 1001, which must open that table in
 * place of the scanner.
 */
package com.drabevan.player

import android.Manifest
import android.app.Application
import android.hardware.Camera
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun qrCodeInPreviewFrameOpensTableInPlaceOfScanner() {
        TestServer.logIn()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("牌桌列表")
        compose.onNodeWithText("扫码").performClick()
        compose.waitForText("扫描牌桌二维码")
        // ShadowCamera keeps the parameters of the camera it opened, and they know their camera.
        val parameters = ReflectionHelpers.getStaticField<Map<Int, Camera.Parameters>>(ShadowCamera::class.java, "cameraParameters")
        val camera = ReflectionHelpers.getField<Camera>(parameters[0], "this$0")
        val (width, height) = camera.parameters.previewSize.let { it.width to it.height }
        // width × height × 3 / 2 is the NV21 preview size, a full luma plane plus half as much
        // chroma; every byte holds the same value, so there is nothing to decode.
        val blank = ByteArray(width * height * 3 / 2) { -128 }
        shadowOf(camera).invokePreviewCallback(blank)
        // Checked at once: the blank frame must leave the scanner open.
        compose.onNodeWithText("扫描牌桌二维码").assertExists()
        val qr = QRCodeWriter().encode("1001", BarcodeFormat.QR_CODE, width, height)
        // Only the luma plane is overwritten, row by row from the matrix: a set module becomes 0,
        // dark, an unset one -1, which is 255 unsigned, light.
        val frame = blank.copyOf().also { for (i in 0 until width * height) it[i] = if (qr[i % width, i / width]) 0 else -1 }
        shadowOf(camera).invokePreviewCallback(frame)
        compose.waitForText("一号桌 · 1001")
        // Back from the table reaches the list, so the scanner was not kept beneath it.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("牌桌列表")
        compose.onNodeWithText("扫码").performClick()
        compose.onNodeWithText("返回").performClick()
        compose.waitForText("牌桌列表")
    }
}
