/*
 * Shows a small native page with a back button and returns a text result to the page that opened
 * it.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltatec.dmjl.R;

/**
 * 原生页面：打开时即设置返回结果，按返回键或按钮离开时交回 "respond"
 */
public class NativePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_page);
        Intent intent = new Intent();
        intent.putExtra("respond", "原生页面已关闭");
        // The result is set up front, so leaving by the back key, which runs no code here, still
        // returns RESULT_OK; UniHost reads this result once the page is finishing.
        setResult(RESULT_OK, intent);
        // The layout must contain btn_back, or findViewById returns null and this line throws.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
