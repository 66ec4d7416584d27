// Stand-in for Tapjoy's content activity: started for a content producer, it lets the producer show its
// content and hands the content's result back to it.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TJContentActivity extends Activity {
    private static AbstractContentProducer producer;

    public abstract static class AbstractContentProducer {
        public abstract void show(Activity activity);

        public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public static void start(Context context, AbstractContentProducer contentProducer, boolean translucent) {
        producer = contentProducer;
        context.startActivity(new Intent(context, TJContentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        producer.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        producer.onActivityResult(this, requestCode, resultCode, data);
    }
}
