# Stand-in for the UC (user-center api): prints each call, answers 200.
from http.server import BaseHTTPRequestHandler, HTTPServer


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        print(self.path, self.rfile.read(int(self.headers['Content-Length'])).decode(), flush=True)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(b'<result><status>200</status></result>')


HTTPServer(('127.0.0.1', 8090), Handler).serve_forever()
