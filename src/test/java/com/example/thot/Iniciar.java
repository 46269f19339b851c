/*
 * Drives the app screen by screen instead of asserting anything. Starting from the launcher
 * Intent, it builds each activity under Robolectric, fills in and submits the login form when
 * asked, and idles the main looper so API replies land. It then prints the screen, and repeats
 * with the Intent that screen started, stopping when a screen starts none.
 */
package com.example.thot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: runs the launcher activity against the API at -Dthot.api.url,
 * signs in with -Demail and -Dsenha and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Each pass handles one screen; the loop ends when a screen starts no activity, for
        // example after a failed login.
        while (intent != null) {
            // The class comes from the Intent's component name, so any activity in the chain can
            // be built without naming it here.
            Activity tela = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Without -Demail the login screen is only printed; -Dsenha defaults to an empty
            // password.
            if (tela instanceof LoginActivity && System.getProperty("email") != null) {
                ((TextView) tela.findViewById(R.id.edtEmail)).setText(System.getProperty("email"));
                ((TextView) tela.findViewById(R.id.edtSenha)).setText(System.getProperty("senha", ""));
                tela.findViewById(R.id.btnEntrar).performClick();
            }
            // A fixed wait of 40 × 50 ms = 2 s, idling the main looper each time so Retrofit
            // callbacks posted there run; replies slower than this are not seen for this screen.
            for (int i = 0; i < 40; i++) { // deixa as respostas chegarem
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + tela.getClass().getSimpleName() + ": " + tela.getTitle());
            imprimir(tela.getWindow().getDecorView());
            // A LoginActivity that finds a saved session starts MainActivity in onCreate, so the
            // chain continues even without signing in.
            intent = shadowOf(tela).getNextStartedActivity();
        }
    }

    /**
     * Depth-first walk of the view tree: a hidden view skips its whole subtree, and each TextView
     * with text prints one line.
     */
    private static void imprimir(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) { // como na tela: a senha em pontos
            TextView t = (TextView) v;
            System.out.println(t.getLayout() != null ? t.getLayout().getText() : t.getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) imprimir(((ViewGroup) v).getChildAt(i));
        }
    }
}
