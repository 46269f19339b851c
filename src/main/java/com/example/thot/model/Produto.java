/*
 * Product row as Gson fills it; JSON keys that are absent leave null strings and Long and zero
 * numbers.
 */
package com.example.thot.model;

public class Produto {
    public String nome;
    public String categoria;
    public double preco;
    public int estoque;
    public Long validadeMillis;
    public String data_validade;
}
