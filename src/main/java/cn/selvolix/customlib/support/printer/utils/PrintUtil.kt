/*
 * Turns each page of a PDF into a bitmap, and turns a bitmap into a byte stream of printer
 * commands. getPdfToBitmapList renders every page at 200 dpi for printing, or at the screen
 * density and then scaled to the screen width for display. It closes the renderer and the file
 * descriptor when it finishes. draw2PxPoint scans a bitmap in bands of 24 rows and asks px2Byte,
 * which uses rgb2Gray, whether each pixel is dark. It packs those answers into bits.
 */
package cn.selvolix.customlib.support.printer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import cn.selvolix.customlib.util.SystemUtil
import java.io.File
import java.io.IOException
import java.util.Arrays

/**
 * pdf生成为Bitmap
 * @return List<Bitmap> list
 */
@Throws(IOException::class)
fun getPdfToBitmapList(context: Context, pdfFile: File, isPrint: Boolean): List<Bitmap> {
    val file = pdfFile
    Log.d("print","pdf地址："+file.absolutePath)
    val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    // If the renderer cannot be built, the descriptor is closed here, because the finally block
    // below does not cover this step.
    val pdfRenderer = try {
        PdfRenderer(fd)
    } catch (e: Exception) {
        fd.close()
        throw e
    }
    Log.d("print","pdf页数："+pdfRenderer.pageCount)
    val bitmaps = ArrayList<Bitmap>()
    try {
    for (i in 0.until(pdfRenderer.pageCount)) {

        // Each page is closed before the next one is opened, because PdfRenderer allows only one
        // open page at a time.
        val page = pdfRenderer.openPage(i)
        if (isPrint){
            Log.d("print","pdf宽高："+page.width+" x "+page.height)
            //打印
            val pw = 200 * page.width / 72 //默认dpi=72  目标dpi=200
            val ph = 200 * page.height / 72
            Log.d("print","打印——图片的宽高："+pw+" x "+ph)
            val finalBitmap = Bitmap.createBitmap(pw,ph, Bitmap.Config.ARGB_8888)
            //设置page背景色（否则背景色为黑色）
            val canvas = Canvas(finalBitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(finalBitmap, 0f, 0f, null)
            //pdf渲染（必须设置渲染模式参数）
            page.render(finalBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)

            bitmaps.add(finalBitmap)
        }else{

            Log.d("print","pdf宽高："+page.width+" x "+page.height)
            // With a densityDpi of 480, the same 612-point width first renders 4080 pixels wide,
            // and then it is scaled down to the screen width.
            val pw = context.getResources().getDisplayMetrics().densityDpi * page.width / 72
            val ph =  context.getResources().getDisplayMetrics().densityDpi * page.height / 72
            Log.d("print","手机显示——图片的宽高："+pw+" x "+ph)
            val finalBitmap = Bitmap.createBitmap(pw,ph, Bitmap.Config.ARGB_8888)
            //设置page背景色（否则背景色为黑色）
            val canvas = Canvas(finalBitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(finalBitmap, 0f, 0f, null)
            //pdf渲染（必须设置渲染模式参数）
            page.render(finalBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            val screenWidth = SystemUtil.getScreenWidth(context)
            var resizedImage = resizeImage(finalBitmap, screenWidth)
            // Pages taller than 10000 pixels after scaling keep only their top 10000 rows.
            if (resizedImage.height > 10000) {
                resizedImage = Bitmap.createBitmap(resizedImage, 0, 0, screenWidth, 10000, null, false)
            }

            Log.d("print","缩放后，手机显示——图片的宽高："+resizedImage.width+" x "+resizedImage.height)
            bitmaps.add(resizedImage)
        }
        // 释放pdf page
        page.close()
    }
    } finally {
        pdfRenderer.close()
        fd.close()
    }
    return bitmaps
}

/**
 * 按比例缩放图片，宽度按8对齐
 * @param bitmap 原图
 * @param requestWidth 输出的图片宽度
 */
fun resizeImage(bitmap: Bitmap, requestWidth: Int): Bitmap {
    //宽度按 8 对齐
    val alignedWidth = ((requestWidth + 7) / 8) * 8
    //根据比例确定缩放后的图片高度
    val alignedHeight = (alignedWidth * bitmap.height / bitmap.width.toFloat()).toInt()
    // The width rounds up to a multiple of 8, so 1081 becomes 1088. The height keeps the aspect
    // ratio, so a 1700x2200 image scaled to 1080 wide becomes 1397 high, truncated from 1397.6.
    return Bitmap.createScaledBitmap(bitmap,
            alignedWidth,
            alignedHeight, true)
}

/**
 * 得到打印需要的每像素数据
 *
 * @param bmp 待打印的位图
 * @return byte[]
 */
fun draw2PxPoint(bmp: Bitmap): ByteArray {

    //先设置一个足够大的size，最后在用数组拷贝复制到一个精确大小的byte数组中
    val size = bmp.width * bmp.height + 1000

    val data = ByteArray(size)
    // k is the next write position, and the array is trimmed to k at the end.
    var k = 0
    //设置行距为0的指令
    data[k++] = 0x1B
    data[k++] = 0x33
    data[k++] = 0x00
    // 居中打印
    data[k++] = 0x1B
    data[k++] = 0x61
    data[k++] = 1

    // The band count rounds up. A 50-row image gives 2.08, so i runs 0, 1, 2, and rows past the
    // bottom read as blank through px2Byte.
    val xLength: Float = bmp.height / 24.0f

    var i = 0
    while (i < xLength) {
        var j = 0
        data[k++] = 0x1B
        data[k++] = 0x2A
        data[k++] = 33
        // The width is sent as a low byte and a high byte, so 384 gives 128 and 1.
        data[k++] = (bmp.width % 256).toByte() //nL
        data[k++] = (bmp.width / 256).toByte() //nH
        while (j < bmp.width) {
            // Each column produces three bytes covering 24 rows. The top row ends in the highest
            // bit because each new pixel is added after the byte is doubled.
            for (m in 0..2) {
                for (n in 0..7) {
                    val b = px2Byte(j, i * 24 + m * 8 + n, bmp)
                    // 左移一位并加入当前像素位
                    data[k] = (data[k] + (data[k] + b).toByte()).toByte()
                }
                k++
            }
            j++
        }
        data[k++] = 10 //换行
        i++
    }

    //恢复默认行距的指令
    data[k++] = 0x1B
    data[k++] = 0x32

    val newData = Arrays.copyOf(data, k)
    return newData
}

/**
 * 灰度值（将彩色图转为黑白图）：
 * 在RGB模型中，当R = G = B时，彩色表示一种灰度颜色，其中R = G = B的值叫灰度值，
 * 因此，灰度图像每个像素只需一个字节存放灰度值（又称强度值、亮度值），灰度范围为0-255
 *
 * 浮点算法：Gray=R*0.3+G*0.59+B*0.11
 *
 * 处理后的灰度值小于127则为1，否则为0
 * 返回 px点是否需要涂黑的判断，1：需要涂黑，0：不需要涂黑
 * */
fun px2Byte(x: Int, y: Int, bit: Bitmap): Byte {
    var b: Byte
    // Coordinates outside the bitmap return 0, which means no dot.
    if (x < bit.width && y < bit.height) {
        val pixel = bit.getPixel(x, y)
        // Alpha is ignored, so only the RGB channels decide the result.
        val red = pixel and 0x00ff0000 shr 16
        val green = pixel and 0x0000ff00 shr 8
        val blue = pixel and 0x000000ff
        val gray = rgb2Gray(red, green, blue)
        // White (255,255,255) gives gray 255 and no dot. Pure red (255,0,0) gives 76, which prints
        // as a dot.
        b = if (gray < 127) {
            1
        } else {
            0
        }
    } else {
        b = 0
    }
    return b
}

/**
 * 图片灰度的转化
 * 灰度值（计算结果整型）的计算通常使用加权平均法，
 * 根据YUV颜色空间，亮度的编码公式:
 * Y(亮度) = 0.299R + 0.587G + 0.114B
 * 同时考虑人体生理特征，Y(亮度) = 0.3R + 0.59G + 0.11B
 */
fun rgb2Gray(r: Int, g: Int, b: Int): Int {
    // toInt truncates the fractional part.
    val gray = (r * 0.3 + g * 0.59 + b * 0.11).toInt() //灰度转化公式
    return gray
}
