/*
 * Part of the stand-in for the vendor's native library libExpScanner (stubs/native/ExpScanner.c):
 * the C side hands bar code and QR code work on to ZXing through these two methods.
 */
package com.pelrofen.nativelib;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

final class BarcodeDecoder {

	private static final BarcodeFormat[] BARCODE_FORMATS = { BarcodeFormat.CODE_128,
			BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
			BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.UPC_A,
			BarcodeFormat.UPC_E };

	/**
	 * Reads a one-dimensional bar code inside the box of a gray (or NV21) frame.
	 *
	 * @return the code, or null when none is found
	 */
	static String decodeBarcode(byte[] frame, int width, int height, int left, int top,
			int roiWidth, int roiHeight) {
		LuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, left, top,
				roiWidth, roiHeight, false);
		String text = decode(source, BARCODE_FORMATS);
		if (text == null) {
			// The camera frame is landscape while the scan screen is portrait, so a bar code lying
			// along the scan box stands upright in the frame.
			text = decode(rotate(source), BARCODE_FORMATS);
		}
		return text;
	}

	/**
	 * @return the QR code's text in a gray (or NV21) frame, or null when none is found
	 */
	static String decodeQRCode(byte[] frame, int width, int height) {
		return decode(new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false),
				BarcodeFormat.QR_CODE);
	}

	private static String decode(LuminanceSource source, BarcodeFormat... formats) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints)
					.getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private static LuminanceSource rotate(LuminanceSource source) {
		int width = source.getWidth();
		int height = source.getHeight();
		byte[] matrix = source.getMatrix();
		byte[] rotated = new byte[matrix.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + (height - 1 - y)] = matrix[y * width + x];
			}
		}
		return new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
	}
}
