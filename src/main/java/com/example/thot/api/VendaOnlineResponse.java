/*
 * Plain data holder for one online sale, returned by ApiService.listarVendasOnline and shown by
 * VendaOnlineAdapter.
 */
package com.example.thot.api;

public class VendaOnlineResponse {
    public int id;
    public String cliente_nome;
    public String cliente_telefone;
    public double total;
    public String status;
    public String status_envio;
    public String data_hora;
}
