/*
 * Gson target for one sale; the field names must match the JSON keys exactly.
 */
package com.example.thot.api;

public class VendaResponse {
    public int id;
    public String forma_pagamento;
    public double total;
}
