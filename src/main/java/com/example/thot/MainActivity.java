/*
 * Shows a company's products, in-store sales and online sales in three lists, all loaded from the
 * API for the empresa_id in the starting Intent, and opens the pie-chart screen with the
 * dashboard's payment totals. onCreate gives each RecyclerView an adapter kept in a field, then
 * starts asynchronous Retrofit calls. Each reply goes through Retorno, which passes a successful
 * body to an adapter's setData or to the title, and turns any other outcome into a log line and a
 * Toast. RetrofitClient posts callbacks on the main thread, so these consumers may touch views
 * directly.
 */
package com.example.thot;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.thot.api.ApiService;
import com.example.thot.api.RetrofitClient;
import com.example.thot.ui.ProdutoAdapter;
import com.example.thot.ui.VendaAdapter;
import com.example.thot.ui.VendaOnlineAdapter;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MAIN_API";

    private final ProdutoAdapter produtoAdapter = new ProdutoAdapter();
    private final VendaAdapter vendaAdapter = new VendaAdapter();
    private final VendaOnlineAdapter vendaOnlineAdapter = new VendaOnlineAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // -1 when the extra is missing; the value is passed as is to every API call below.
        int empresaId = getIntent().getIntExtra("empresa_id", -1);
        String nomeFantasia = getIntent().getStringExtra("nome_fantasia");

        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        setSupportActionBar(topAppBar);

        // Fetched once and shared by every request of this screen; getService reads the base URL
        // only at this moment.
        ApiService api = RetrofitClient.getService();

        // Login salvo não traz o nome: busca a empresa
        if (nomeFantasia != null) {
            setTitle(nomeFantasia);
        } else {
            // The title is set only if this call succeeds; otherwise Retorno shows its error Toast
            // and the default title stays.
            api.getEmpresa(empresaId).enqueue(new Retorno<>(empresa -> setTitle(empresa.nome_fantasia)));
        }

        // Typing in edtPesquisa filters this adapter's rows; MainActivityTest shows " LATIC "
        // matching the category Laticínios.
        produtoAdapter.attachSearch(findViewById(R.id.edtPesquisa));
        lista(R.id.rvProdutos, produtoAdapter);
        lista(R.id.rvVendas, vendaAdapter);
        lista(R.id.rvVendasOnline, vendaOnlineAdapter);

        // The three list requests run in parallel and may finish in any order; each one only
        // replaces its own adapter's data, so their order does not matter.
        api.listarProdutos(empresaId).enqueue(new Retorno<>(produtoAdapter::setData));
        api.listarVendas(empresaId).enqueue(new Retorno<>(vendaAdapter::setData));
        api.listarVendasOnline(empresaId).enqueue(new Retorno<>(vendaOnlineAdapter::setData));

        // The dashboard is requested on each click rather than at start, so the chart gets the
        // totals as they are at that moment.
        findViewById(R.id.btnGrafico).setOnClickListener(v ->
                api.getDashboard(empresaId).enqueue(new Retorno<>(dashboard -> {
                    Intent i = new Intent(this, GraficoPizzaActivity.class);
                    if (dashboard.pagamentos != null) {
                        // Copied into a HashMap because putExtra needs a Serializable and the
                        // field is typed only as Map; a null map sends no extra at all.
                        i.putExtra(GraficoPizzaActivity.EXTRA_PAGAMENTOS, new HashMap<>(dashboard.pagamentos));
                    }
                    startActivity(i);
                })));
    }

    /**
     * Without a LayoutManager a RecyclerView lays out no rows, so each list gets a vertical one
     * before its adapter.
     */
    private void lista(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    /** Entrega o corpo de uma resposta de sucesso; qualquer outra avisa o usuário. */
    private class Retorno<T> implements Callback<T> {

        /**
         * Receives a successful, non-null body on the main thread.
         */
        private final Consumer<T> usar;

        Retorno(Consumer<T> usar) {
            this.usar = usar;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Retrofit calls onResponse for every HTTP status, so success is checked here; a 2xx
            // reply with no body, such as 204, is also treated as a failure, and the code is
            // logged with the URL.
            if (response.isSuccessful() && response.body() != null) {
                usar.accept(response.body());
            } else {
                Log.e(TAG, "HTTP " + response.code() + " | " + call.request().url());
                avisar("Falha ao carregar dados (HTTP " + response.code() + ")");
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Reached on I/O errors such as a refused connection, or on a body Gson cannot
            // convert; there is no HTTP code to show.
            Log.e(TAG, "Falha de comunicação", t);
            avisar("Erro de conexão com o servidor");
        }
    }

    /**
     * Each failed call gets its own long Toast, so several failures at start are shown one after
     * another.
     */
    private void avisar(String mensagem) {
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show();
    }
}
