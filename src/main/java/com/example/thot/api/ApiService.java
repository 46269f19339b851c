/*
 * Declares the Retrofit HTTP endpoints the app calls: a POST login that sends a request body, and
 * GET calls that put a company id into the URL path and return products, sales, a dashboard,
 * online sales or company data. Each method returns a Retrofit Call, which the caller must execute
 * or enqueue before any request is made.
 */
package com.example.thot.api;

import com.example.thot.api.dto.DashboardResponse;
import com.example.thot.api.dto.EmpresaDTO;
import com.example.thot.api.dto.LoginRequest;
import com.example.thot.api.dto.LoginResponse;
import com.example.thot.model.Produto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The vendas-online route starts with a slash, so Retrofit resolves it from the host root and
 * drops any path in the base URL, while the other routes are appended to the base URL.
 */
public interface ApiService {

    // Login
    @POST("api/login")
    Call<LoginResponse> login(@Body LoginRequest body);

    // Produtos da empresa
    @GET("api/produtos/{empresaId}")
    Call<List<Produto>> listarProdutos(@Path("empresaId") int empresaId);

    // Vendas
    @GET("api/vendas/{empresaId}")
    Call<List<VendaResponse>> listarVendas(@Path("empresaId") int empresaId);

    // Dashboard
    @GET("api/dashboard/{empresaId}")
    Call<DashboardResponse> getDashboard(@Path("empresaId") int empresaId);

    // Vendas online
    @GET("/api/vendas-online/{empresa_id}")
    Call<List<VendaOnlineResponse>> listarVendasOnline(@Path("empresa_id") int empresaId);

    // Empresa
    @GET("api/empresa/{empresaId}")
    Call<EmpresaDTO> getEmpresa(@Path("empresaId") int empresaId);
}
