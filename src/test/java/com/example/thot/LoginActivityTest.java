/*
 * Tests LoginActivity against a MockWebServer whose URL goes into thot.api.url before each test,
 * so RetrofitClient sends requests there. Each test queues canned replies, fills the form through
 * entrar, and checks the request sent, the error shown, the Intent started and the auth
 * SharedPreferences. Espera.ate waits for each asynchronous reply by idling the main looper.
 */
package com.example.thot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final MockWebServer servidor = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        servidor.start();
        // This must happen before the activity calls getService, which reads the URL then; when
        // the URL differs from the cached one, the service is rebuilt.
        System.setProperty("thot.api.url", servidor.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        servidor.shutdown();
    }

    private SharedPreferences auth() {
        // The preferences file named auth, where the session is kept; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("auth", 0);
    }

    private LoginActivity entrar(String email, String senha) {
        // setupActivity runs create, start and resume, so the form is ready before the fields are
        // filled and the button is clicked.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtSenha)).setText(senha);
        activity.findViewById(R.id.btnEntrar).performClick();
        return activity;
    }

    @Test
    public void loginValidoSalvaSessaoEAbreMain() throws Exception {
        servidor.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"empresa_id\":7,\"nome_fantasia\":\"Loja Centro\"}"));

        LoginActivity activity = entrar("ana@loja.com", "1234");
        // Waiting until the activity is finishing means the reply has been handled.
        Espera.ate(activity::isFinishing);

        // Returns the one request already received; the body check fixes the JSON names and order
        // of LoginRequest's fields.
        RecordedRequest pedido = servidor.takeRequest();
        assertEquals("POST /api/login HTTP/1.1", pedido.getRequestLine());
        assertEquals("{\"email\":\"ana@loja.com\",\"senha\":\"1234\"}", pedido.getBody().readUtf8());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(7, main.getIntExtra("empresa_id", -1));
        assertEquals("Loja Centro", main.getStringExtra("nome_fantasia"));
        assertTrue(auth().getBoolean("logado", false));
        assertEquals(7, auth().getInt("empresa_id", -1));
        // Only the login flag and the company id are stored; the password must not be saved.
        assertFalse(auth().contains("senha"));
    }

    @Test
    public void errosDoLoginFicamNaTela() throws Exception {
        // An empty e-mail is rejected on the device: the error shows at once and no request
        // reaches the server.
        LoginActivity activity = entrar("", "1234");
        assertEquals("Informe o e-mail", ((TextInputLayout) activity.findViewById(R.id.tilEmail)).getError());
        assertEquals(0, servidor.getRequestCount());

        // HTTP 200 with a status other than ok counts as wrong credentials.
        servidor.enqueue(new MockResponse().setBody("{\"status\":\"erro\",\"empresa_id\":0}"));
        assertErroSenha(entrar("ana@loja.com", "errada"), "E-mail ou senha inválidos");

        // A non-2xx reply shows its code in the password field's error instead.
        servidor.enqueue(new MockResponse().setResponseCode(500).setBody("falhou"));
        assertErroSenha(entrar("ana@loja.com", "1234"), "Falha no login (HTTP 500)");
        // Neither failure may leave a session behind.
        assertTrue(auth().getAll().isEmpty());
    }

    /**
     * The error arrives asynchronously, so this waits for it under the password field, then checks
     * that no screen was opened.
     */
    private void assertErroSenha(LoginActivity activity, String erro) throws Exception {
        TextInputLayout tilSenha = activity.findViewById(R.id.tilSenha);
        Espera.ate(() -> tilSenha.getError() != null);
        assertEquals(erro, tilSenha.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sessaoSalvaAbreMainDireto() {
        // With logado true and an id saved, onCreate alone starts MainActivity with that id and
        // finishes, without showing the form.
        auth().edit().putBoolean("logado", true).putInt("empresa_id", 3).apply();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).create().get();

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("empresa_id", -1));
        assertTrue(activity.isFinishing());
    }
}
