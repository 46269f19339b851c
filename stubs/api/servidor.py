#!/usr/bin/env python3
"""Stand-in for the company's HTTP API, which can't be had here: serves ApiService's six paths on
127.0.0.1, computing each answer from dados.json beside it. Usage: servidor.py [port], 8080 by default."""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path

DADOS = Path(__file__).with_name("dados.json")


class Api(BaseHTTPRequestHandler):
    def responder(self, corpo, status=200):
        dados = json.dumps(corpo, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(dados)))
        self.end_headers()
        self.wfile.write(dados)

    def do_POST(self):
        if self.path != "/api/login":
            return self.responder(None, 404)
        pedido = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or "{}")
        d = json.loads(DADOS.read_text())
        for u in d["usuarios"]:
            if (u["email"], u["senha"]) == (pedido.get("email"), pedido.get("senha")):
                empresa = next(e for e in d["empresas"] if e["id"] == u["empresa_id"])
                return self.responder({"status": "ok", "empresa_id": empresa["id"],
                                       "nome_fantasia": empresa["nome_fantasia"]})
        self.responder({"status": "erro", "empresa_id": 0})

    def do_GET(self):
        d = json.loads(DADOS.read_text())
        partes = self.path.strip("/").split("/")
        if len(partes) != 3 or partes[0] != "api" or not partes[2].isdigit():
            return self.responder(None, 404)
        recurso, empresa_id = partes[1], int(partes[2])
        empresa = next((e for e in d["empresas"] if e["id"] == empresa_id), None)
        if empresa is None or recurso not in ("empresa", "dashboard", "produtos", "vendas", "vendas-online"):
            return self.responder(None, 404)
        if recurso == "empresa":
            return self.responder({"nome_fantasia": empresa["nome_fantasia"]})
        linhas = [linha for linha in d[recurso if recurso != "dashboard" else "vendas"]
                  if linha["empresa_id"] == empresa_id]
        if recurso == "dashboard":
            pagamentos = {}
            for v in linhas:
                pagamentos[v["forma_pagamento"]] = pagamentos.get(v["forma_pagamento"], 0) + v["total"]
            return self.responder({"pagamentos": pagamentos})
        self.responder(linhas)


if __name__ == "__main__":
    porta = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"API em http://127.0.0.1:{porta}/", flush=True)
    ThreadingHTTPServer(("127.0.0.1", porta), Api).serve_forever()
