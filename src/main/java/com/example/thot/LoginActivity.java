/*
 * Signs a user in against the backend and opens MainActivity with the company the server returns.
 * onCreate first checks the "auth" preferences, and when a prior login with a positive empresa_id
 * is stored it goes straight to MainActivity without showing the form. Otherwise autenticar
 * validates the fields and sends email and password through RetrofitClient asynchronously. The
 * callback either reports an error on the password field or stores the login in the same
 * preferences and calls abrirMain, so the keys written there must match the ones read at start-up.
 */
package com.example.thot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.thot.api.RetrofitClient;
import com.example.thot.api.dto.LoginRequest;
import com.example.thot.api.dto.LoginResponse;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LOGIN_API";

    private TextInputLayout tilEmail, tilSenha;
    private TextInputEditText edtEmail, edtSenha;
    private MaterialButton btnEntrar;
    private LinearProgressIndicator progresso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ===============================
        // VERIFICA LOGIN SALVO (SharedPreferences)
        // ===============================
        SharedPreferences prefs = getSharedPreferences("auth", MODE_PRIVATE);
        boolean logado = prefs.getBoolean("logado", false);
        int empresaId = prefs.getInt("empresa_id", -1);

        // Both conditions are needed: the flag alone with the default -1 id would open the main
        // screen with no valid company.
        if (logado && empresaId > 0) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("empresa_id", empresaId);
            // Clearing the task removes this screen from the back stack, so pressing back in
            // MainActivity leaves the app instead of returning to the login form.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            return;
        }

        setContentView(R.layout.activity_login);

        // Toolbar
        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        setSupportActionBar(topAppBar);

        // Views
        tilEmail = findViewById(R.id.tilEmail);
        tilSenha = findViewById(R.id.tilSenha);
        edtEmail = findViewById(R.id.edtEmail);
        edtSenha = findViewById(R.id.edtSenha);
        btnEntrar = findViewById(R.id.btnEntrar);
        progresso = findViewById(R.id.progresso);

        progresso.setVisibility(View.GONE);

        btnEntrar.setOnClickListener(v -> autenticar());
    }

    /**
     * Runs on each button tap; validation stops at the first empty field so only one error shows,
     * and the request is sent only once both fields are filled.
     */
    private void autenticar() {

        tilEmail.setError(null);
        tilSenha.setError(null);

        // Both values are trimmed, so input of only spaces counts as empty and the password is
        // sent without surrounding whitespace.
        String email = (edtEmail.getText() != null) ? edtEmail.getText().toString().trim() : "";
        String senha = (edtSenha.getText() != null) ? edtSenha.getText().toString().trim() : "";

        if (email.isEmpty()) {
            tilEmail.setError("Informe o e-mail");
            tilEmail.requestFocus();
            return;
        }
        if (senha.isEmpty()) {
            tilSenha.setError("Informe a senha");
            tilSenha.requestFocus();
            return;
        }

        // Keeping the button disabled until a callback arrives blocks a second request while one
        // is pending; both callbacks re-enable it first.
        progresso.setVisibility(View.VISIBLE);
        btnEntrar.setEnabled(false);

        RetrofitClient.getService()
                .login(new LoginRequest(email, senha))
                .enqueue(new Callback<LoginResponse>() {

                    @Override
                    public void onResponse(Call<LoginResponse> call,
                                           Response<LoginResponse> response) {

                        progresso.setVisibility(View.GONE);
                        btnEntrar.setEnabled(true);

                        // Non-2xx responses go to tratarErroHttp; a 2xx response must still pass
                        // the body, status and company checks below.
                        if (!response.isSuccessful()) {
                            tratarErroHttp(response);
                            return;
                        }

                        if (response.body() == null) {
                            tilSenha.setError("Resposta inválida do servidor");
                            return;
                        }

                        LoginResponse body = response.body();

                        // Bad credentials arrive inside a successful response: any status other
                        // than "ok", compared without case, counts as a rejected login.
                        if (!"ok".equalsIgnoreCase(body.status)) {
                            tilSenha.setError("E-mail ou senha inválidos");
                            return;
                        }

                        // A company id of zero or less is refused because onCreate would treat
                        // such a stored id as not logged in; only past this check is the login
                        // saved and the main screen opened.
                        if (body.empresa_id <= 0) {
                            Toast.makeText(
                                    LoginActivity.this,
                                    "Empresa inválida. Contate o suporte.",
                                    Toast.LENGTH_LONG
                            ).show();
                            return;
                        }

                        // ===============================
                        // SALVA LOGIN
                        // ===============================
                        getSharedPreferences("auth", MODE_PRIVATE)
                                .edit()
                                .putBoolean("logado", true)
                                .putString("email", email)
                                .putInt("empresa_id", body.empresa_id)
                                .putString("nome_fantasia", body.nome_fantasia)
                                .apply();

                        // Abre tela principal
                        abrirMain(body);
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        progresso.setVisibility(View.GONE);
                        btnEntrar.setEnabled(true);

                        Log.e(TAG, "Falha de comunicação", t);
                        tilSenha.setError("Erro de conexão com o servidor");
                    }
                });
    }

    /**
     * Reading errorBody() may throw IOException, in which case a generic message replaces the one
     * carrying the status code.
     */
    private void tratarErroHttp(Response<?> response) {
        try {
            String erro = (response.errorBody() != null)
                    ? response.errorBody().string()
                    : "Erro desconhecido";

            Log.e(TAG, "HTTP " + response.code() + " | " + erro);
            tilSenha.setError("Falha no login (HTTP " + response.code() + ")");

        } catch (IOException e) {
            tilSenha.setError("Erro ao autenticar");
        }
    }

    /**
     * nome_fantasia is passed here, but the saved-login path in onCreate passes only empresa_id,
     * so MainActivity gets the name as an extra only after a fresh login.
     */
    private void abrirMain(LoginResponse body) {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("empresa_id", body.empresa_id);
        i.putExtra("nome_fantasia", body.nome_fantasia);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
