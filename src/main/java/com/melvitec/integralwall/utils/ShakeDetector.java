/*
 * Detects shakes by comparing successive three-axis sensor readings and calling the subclass's
 * onShake. The first event only records a baseline. Later events at least minInterval ms after the
 * last accepted one add their per-axis absolute differences, ignoring any below 1, to an
 * accumulator. Reaching threshold fires onShake, vibrates for 100 ms and resets, so the next event
 * starts a fresh baseline.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

/**
 * 监听晃动操作的类。
 * 当手机晃动时，{@link #onShake()}方法会被回调。
 * 具体的处理内容，在子类的{@link #onShake()}方法里面实现。
 * 
 * @see {@link #onShake()}
 * 
 */
public abstract class ShakeDetector implements SensorEventListener {
    // 上次检测时间
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * 最小检测间隔。最小监测时间间隔。低于这个值，则忽略本次传感器更改事件。
     */
    private long minInterval = 100;
    /**
     * 阈值(累加器的最大值，超过这个值，就执行一次onShake).两次传感器事件的差异（包括xyz轴）的累加值一旦超过这个值，就认为一次晃动发生，则执行{@link #onShake()}方法。
     */
    private float threshold = 100.0f;
    /**
     * 震动器，用于在晃动时，产生相关效果。
     */
    private Vibrator vibrator;
    /**
     * 累加器，当Sensor事件回调时，会根据检测到的xyz差异数值进行累加，累加值也即这个accumulated。
     */
    private float accumulated;
    private Context context;

    /**
     * 构造函数，在这里会获取到震动服务的引用
     */
    public ShakeDetector(Context context) {
        this.context = context;
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A lastTime of 0 means no baseline; resetState sets it back to 0, so the event after a
        // shake is only recorded, not compared.
        if (lastTime == 0) {
            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];
            lastTime = System.currentTimeMillis();
            return;
        } else {
            // Events arriving sooner are dropped without touching the baseline, so the next
            // accepted event is measured against the last accepted reading.
            if ((System.currentTimeMillis() - lastTime) >= this.minInterval) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                float changeX = Math.abs(x - this.lastX);
                float changeY = Math.abs(y - this.lastY);
                float changeZ = Math.abs(z - this.lastZ);

                /*
                 * 过滤掉小于1的细微移动。
                 */
                changeX = changeX < 1 ? 0 : changeX;
                changeY = changeY < 1 ? 0 : changeY;
                changeZ = changeZ < 1 ? 0 : changeZ;

                float sum = changeX + changeY + changeZ;

                // A still reading zeroes the accumulator; since 0 is below threshold, the else
                // branch then stores this reading and time as the new baseline, so the next event
                // is compared rather than treated as first.
                if (sum == 0) {
                    resetState();
                }
                this.accumulated += sum;// 累加xyz上的总差异

                // 晃动检测，超过阈值，就认为一次晃动
                if (this.accumulated >= this.threshold) {
                    onShake();
                    vibrator.vibrate(100);// 震动100ms，作为晃动响应的提示
                    resetState();// 重置所有

                } else {
                    this.lastX = event.values[0];
                    this.lastY = event.values[1];
                    this.lastZ = event.values[2];
                    this.lastTime = System.currentTimeMillis();
                }

            }
        }
    }

    private void resetState() {
        this.lastX = 0;
        this.lastY = 0;
        this.lastZ = 0;
        this.lastTime = 0;
        this.accumulated = 0;
    }

    /**
     * 当晃动动作发生时，该方法会被回调。
     */
    public abstract void onShake();

}
