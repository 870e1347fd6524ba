package com.kernal.smartvision.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.kernal.smartvisionocr.model.RecogField;
import com.kernal.smartvisionocr.storage.VisionInfo;

import java.util.List;

/**
 * Draws the scanning frame of the current field (fieldsPosition) of a template over the camera
 * preview, with the field's name beside it. Frame positions are fractions of the view's size, so
 * the same drawing serves the landscape and the portrait templates.
 */
public class ViewfinderView extends View {
    public static int fieldsPosition = 0; // 当前识别的字段
    private List<RecogField> fields;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, VisionInfo wlci, String templateType, boolean isLandscape) {
        super(context);
        this.fields = wlci.frameMap.get(templateType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RecogField field = fields.get(fieldsPosition);
        int width = getWidth();
        int height = getHeight();
        float left = field.leftPointX * width;
        float top = field.leftPointY * height;
        float right = (field.leftPointX + field.width) * width;
        float bottom = (field.leftPointY + field.height) * height;
        // 框外半透明遮罩
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        // 扫描框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor(field.color));
        canvas.drawRect(left, top, right, bottom, paint);
        // 字段名称
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(field.nameTextColor));
        paint.setTextSize(Float.parseFloat(field.nameTextSize) * getResources().getDisplayMetrics().scaledDensity);
        canvas.drawText(field.fieldName, field.namePositionX * width, field.namePositionY * height, paint);
    }
}
