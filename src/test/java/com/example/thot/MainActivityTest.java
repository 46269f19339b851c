/*
 * Tests MainActivity end to end against a MockWebServer that answers each company-3 path from
 * RESPOSTAS and any other path with 404. abrir opens MainActivity the way LoginActivity does on a
 * saved session, then waits until all three lists are filled and the title has come from the
 * company lookup. The tests then bind row 0 of each list to check its formatting, apply a search,
 * and follow the Intent from the chart button.
 */
package com.example.thot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The second product has no price, stock or expiry, so it exercises the defaults; 2999-01-01
     * keeps the first product in date.
     */
    private static final Map<String, String> RESPOSTAS = Map.of(
            "/api/empresa/3", "{\"nome_fantasia\":\"Loja Centro\"}",
            "/api/produtos/3", "[{\"nome\":\"Arroz\",\"categoria\":\"Grãos\",\"preco\":25.9,\"estoque\":10,"
                    + "\"data_validade\":\"2999-01-01\"},{\"nome\":\"Leite\",\"categoria\":\"Laticínios\"}]",
            "/api/vendas/3", "[{\"id\":1,\"forma_pagamento\":\"Pix\",\"total\":50.0}]",
            "/api/vendas-online/3", "[{\"id\":9,\"status\":\"pago\",\"total\":80.0}]",
            "/api/dashboard/3", "{\"pagamentos\":{\"Pix\":50.0,\"Dinheiro\":20.0}}");

    private final MockWebServer servidor = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // A dispatcher rather than a queue, because the four start-up requests arrive in any order
        // and the dashboard call comes later.
        servidor.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String corpo = RESPOSTAS.get(request.getPath());
                return corpo == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(corpo);
            }
        });
        servidor.start();
        // This must be set before any activity calls getService, so that requests go to this
        // server.
        System.setProperty("thot.api.url", servidor.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        servidor.shutdown();
    }

    /** MainActivity as LoginActivity opens it on a saved session: empresa_id and no name. */
    private MainActivity abrir() throws Exception {
        // apply() updates the in-memory preferences at once, so the LoginActivity created next
        // sees the session.
        RuntimeEnvironment.getApplication().getSharedPreferences("auth", 0).edit()
                .putBoolean("logado", true).putInt("empresa_id", 3).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        // LoginActivity started MainActivity in onCreate with empresa_id 3 and no nome_fantasia,
        // so the title must come from /api/empresa/3.
        Intent intent = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The counts come from RESPOSTAS: two products, one sale and one online sale.
        Espera.ate(() -> contar(main, R.id.rvProdutos) == 2 && contar(main, R.id.rvVendas) == 1
                && contar(main, R.id.rvVendasOnline) == 1 && "Loja Centro".contentEquals(main.getTitle()));
        return main;
    }

    private static int contar(MainActivity main, int lista) {
        return ((RecyclerView) main.findViewById(lista)).getAdapter().getItemCount();
    }

    /** Row 0 of a list, bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static String texto(MainActivity main, int lista, int campo) {
        RecyclerView rv = main.findViewById(lista);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // Builds and binds a fresh holder for view type 0, so row 0 can be read whether or not the
        // list has been laid out.
        RecyclerView.ViewHolder linha = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(linha, 0);
        return ((TextView) linha.itemView.findViewById(campo)).getText().toString();
    }

    @Test
    public void listasCarregamTituloVemDaEmpresaEPesquisaFiltra() throws Exception {
        MainActivity main = abrir();

        // 25.9 is shown in Brazilian currency format; the replace maps a no-break space after R$
        // to a plain one, so the check does not depend on the formatter's spacing.
        assertEquals("R$ 25,90", texto(main, R.id.rvProdutos, R.id.colPreco).replace('\u00a0', ' '));
        assertEquals("Dentro da validade", texto(main, R.id.rvProdutos, R.id.chipValidade));
        assertTrue(texto(main, R.id.rvVendas, R.id.textLinha2).startsWith("Forma: Pix • Total: R$ 50"));
        // The status "pago" from the reply is shown upper-cased.
        assertEquals("PAGO", texto(main, R.id.rvVendasOnline, R.id.txtStatus));

        ((EditText) main.findViewById(R.id.edtPesquisa)).setText(" LATIC ");
        assertEquals(1, contar(main, R.id.rvProdutos));
        assertEquals("Leite", texto(main, R.id.rvProdutos, R.id.colNome));
    }

    @Test
    public void botaoDoGraficoLevaOsPagamentosDoDashboard() throws Exception {
        MainActivity main = abrir();

        main.findViewById(R.id.btnGrafico).performClick();
        // The dashboard request goes out on the click; waiting for a started activity covers the
        // reply arriving.
        Espera.ate(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent grafico = shadowOf(main).getNextStartedActivity();
        assertEquals(GraficoPizzaActivity.class.getName(), grafico.getComponent().getClassName());
        // The extra must equal the dashboard's map with Float values.
        assertEquals(Map.of("Pix", 50f, "Dinheiro", 20f), grafico.getSerializableExtra(GraficoPizzaActivity.EXTRA_PAGAMENTOS));
    }
}
