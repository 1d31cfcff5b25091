"""A small HTTP server on 127.0.0.1 for the example calls: /echo answers with the method, query
and form body it got; any other path answers 404. Usage: python3 examples/echo_server.py [port]"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit


class Echo(BaseHTTPRequestHandler):
    def answer(self):
        url = urlsplit(self.path)
        if url.path != "/echo":
            self.send_error(404, "Not Found")
            return
        length = int(self.headers.get("Content-Length") or 0)
        form = self.rfile.read(length).decode() if length else ""
        body = json.dumps({"method": self.command, "query": parse_qs(url.query), "form": parse_qs(form)}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_GET = do_POST = do_PUT = answer


HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Echo).serve_forever()
