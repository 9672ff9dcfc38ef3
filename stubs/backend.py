#!/usr/bin/env python3
"""Stand-in for the Golden Play backend that ApiConfig names, which can't be reached here.

A small working replacement for runs and tests on this machine: Python 3's standard library
only, listening on 127.0.0.1, with all state in memory, seeded at start and changed by the
requests. Every reply is JSON with "success"; a refusal also carries "error" and a 4xx status.

    python3 stubs/backend.py PORT [--latest-version-code N] [--no-cashback]

Seeded sign-in: mobile 9876543210, password golden123.
In place of the operator who declares results:
    POST /operator/declare_result/ {"game_name": "GALI", "winning_number": "42"}
"""
import argparse
import json
import secrets
import struct
import threading
import zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

MOBILE, PASSWORD = "9876543210", "golden123"
MIN_BET = 10


def placeholder_png():
    """One small plain PNG: a solid gold square."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + b"\xd4\xa0\x17" * 32 for _ in range(32))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 32, 32, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def iso(moment):
    return moment.strftime("%Y-%m-%dT%H:%M:%SZ")


def money(value):
    return "%.2f" % value


class State:
    def __init__(self, latest_version_code, cashback):
        now = datetime.now(timezone.utc)
        self.lock = threading.Lock()
        self.latest_version_code = latest_version_code
        self.cashback = cashback
        self.tokens = set()
        self.balance, self.withdrawal_balance = 1000.0, 500.0
        # name, close time, result time, current result
        self.games = [
            ["SHREE GANESH", "04:00 PM", "04:30 PM", "27"], ["PATNA KING", "03:30 PM", "04:00 PM", "81"],
            ["FARIDABAD", "05:40 PM", "06:10 PM", "45"], ["GHAZIABAD", "09:00 PM", "09:30 PM", "63"],
            ["SONIPAT", "07:30 PM", "08:00 PM", "19"], ["DISAWAR", "02:00 AM", "05:00 AM", "72"],
            ["GALI", "11:15 PM", "11:45 PM", "08"], ["DELHI NIGHT", "10:30 PM", "11:00 PM", "54"],
            ["WORLI GOLD", "02:00 AM", "02:30 AM", "36"],
        ]
        self.bets = []
        self.add_bet("GALI", "JODI", "23", "", 50, now - timedelta(days=2), True, "450.00")
        self.add_bet("DISAWAR", "HARUF", "5", "A", 20, now - timedelta(days=1), False, "-20.00")
        self.add_bet("FARIDABAD", "JODI", "67", "", 100, now - timedelta(hours=5), False, "-100.00")
        self.payments = [
            {"id": 1, "amount": 500.0, "status": "APPROVED", "submitted_at": iso(now - timedelta(days=3))},
            {"id": 2, "amount": 200.0, "status": "REJECTED", "submitted_at": iso(now - timedelta(days=1))},
        ]

    def add_bet(self, game, bet_type, number, haruf_type, amount, when, winner=False, profit_loss="0.00"):
        self.bets.append({"bid_id": "BID%04d" % (len(self.bets) + 1), "game_name": game, "bet_type": bet_type,
                          "number": number, "haruf_type": haruf_type, "amount": amount, "timestamp": iso(when),
                          "is_winner": winner, "profit_loss": profit_loss})


class Refusal(Exception):
    def __init__(self, status, error):
        super().__init__(error)
        self.status, self.error = status, error


def positive_amount(body, key="amount"):
    try:
        amount = float(body.get(key))
    except (TypeError, ValueError):
        raise Refusal(400, "Please enter a valid amount")
    if amount <= 0:
        raise Refusal(400, "Amount must be more than zero")
    return amount


class Handler(BaseHTTPRequestHandler):
    state = None

    def log_message(self, *args):
        pass

    def do_GET(self):
        self.handle_request(None)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            body = None
        self.handle_request(body if isinstance(body, dict) else {})

    def handle_request(self, body):
        path = self.path.split("?")[0].strip("/") + "/"
        base = "http://%s/" % self.headers.get("Host", "127.0.0.1")
        if path.startswith("images/"):
            data = placeholder_png()
            self.send_response(200)
            self.send_header("Content-Type", "image/png")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)
            return
        try:
            with self.state.lock:
                reply = self.route(path, body, base)
            self.reply(200, dict(success=True, **reply))
        except Refusal as refusal:
            self.reply(refusal.status, {"success": False, "error": refusal.error})

    def reply(self, status, payload):
        data = json.dumps(payload).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self, path, body, base):
        s = self.state
        posted = body is not None
        body = body or {}
        if path == "api/marquee/":
            return {"text": "Welcome to Golden Play - results of all nine games, declared daily"}
        if path == "api/cashback/":
            return {"has_offer": s.cashback, "cashback_image_url": base + "images/cashback.png" if s.cashback else ""}
        if path == "download/":
            return {"message": "Latest Golden Play build, version code %d" % s.latest_version_code}
        if path == "operator/declare_result/" and posted:
            game = self.game(body.get("game_name"))
            number = str(body.get("winning_number") or "").strip()
            if not number:
                raise Refusal(400, "winning_number is required")
            game[3] = number
            return {"message": "%s result declared: %s" % (game[0], number)}
        if path == "api/users/login/" and posted:
            if body.get("mobile") != MOBILE or body.get("password") != PASSWORD:
                raise Refusal(401, "Invalid mobile number or password")
            token = secrets.token_hex(16)
            s.tokens.add(token)
            return {"token": token, "data": self.balances()}
        if not path.startswith("api/users/"):
            raise Refusal(404, "Not found")
        auth = self.headers.get("Authorization", "")
        if not auth.startswith("Bearer ") or auth[len("Bearer "):] not in s.tokens:
            raise Refusal(401, "Authentication required")
        handler = getattr(self, ("post_" if posted else "get_") + path[len("api/users/"):].strip("/"), None)
        if handler is None:
            raise Refusal(404, "Not found")
        return handler(body, base)

    def game(self, name):
        for game in self.state.games:
            if game[0] == str(name or "").upper().strip():
                return game
        raise Refusal(400, "Unknown game")

    def balances(self):
        return {"balance": money(self.state.balance), "withdrawal_balance": money(self.state.withdrawal_balance)}

    def get_get_balance(self, body, base):
        return {"data": self.balances()}

    def post_place_bet(self, body, base):
        s = self.state
        game = self.game(body.get("game_name"))
        bets = body.get("bets")
        if not isinstance(bets, list) or not bets:
            raise Refusal(400, "No bets given")
        amounts = []
        for bet in bets:
            amount = positive_amount(bet)
            if amount < MIN_BET:
                raise Refusal(400, "Minimum bet amount is ₹%d" % MIN_BET)
            amounts.append(amount)
        total = sum(amounts)
        if total > s.balance:
            raise Refusal(400, "Insufficient balance")
        s.balance -= total
        now = datetime.now(timezone.utc)
        for bet, amount in zip(bets, amounts):
            s.add_bet(game[0], str(body.get("bet_type") or "JODI"), str(bet.get("number")),
                      str(bet.get("haruf_type") or ""), int(amount), now)
        return {"data": {"total_bets": len(bets), "total_amount": money(total), "new_balance": money(s.balance)}}

    def get_bet_history(self, body, base):
        return {"data": sorted(self.state.bets, key=lambda b: (b["timestamp"], b["bid_id"]), reverse=True)}

    def post_submit_payment(self, body, base):
        s = self.state
        amount = positive_amount(body)
        s.payments.append({"id": len(s.payments) + 1, "amount": amount, "status": "PENDING",
                           "submitted_at": iso(datetime.now(timezone.utc))})
        return {"message": "Payment of ₹%s submitted for approval" % money(amount)}

    def get_payment_history(self, body, base):
        return {"data": sorted(self.state.payments, key=lambda p: p["id"], reverse=True)}

    def post_submit_withdrawal(self, body, base):
        s = self.state
        amount = positive_amount(body)
        if not str(body.get("google_pay_number") or "").strip():
            raise Refusal(400, "Google Pay number is required")
        if amount > s.withdrawal_balance:
            raise Refusal(400, "Insufficient withdrawal balance")
        s.withdrawal_balance -= amount
        return {"message": "Withdrawal of ₹%s requested" % money(amount),
                "withdrawal_balance": money(s.withdrawal_balance)}

    def get_get_game_results(self, body, base):
        return {"data": [{"game_name": g[0], "winning_number": g[3], "game_image": self.image(base, g)}
                         for g in self.state.games]}

    def get_get_last_results(self, body, base):
        return {"data": [{"game_name": g[0], "game_image": self.image(base, g), "close_time": g[1],
                          "result_time": g[2], "last_result": g[3]} for g in self.state.games]}

    def get_get_result_updates(self, body, base):
        return {"data": [{"game_name": g[0], "current_result": g[3]} for g in self.state.games]}

    def get_check_update(self, body, base):
        try:
            code = int(self.headers.get("App-Version-Code", ""))
        except ValueError:
            raise Refusal(400, "App-Version-Code header is required")
        latest = self.state.latest_version_code
        return {"update_available": code < latest,
                "message": "Version %d is available. Please update." % latest if code < latest else "Up to date",
                "download_url": base + "download/"}

    @staticmethod
    def image(base, game):
        return base + "images/" + game[0].lower().replace(" ", "_") + ".png"


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("port", type=int)
    parser.add_argument("--latest-version-code", type=int, default=2)
    parser.add_argument("--no-cashback", action="store_true")
    args = parser.parse_args()
    Handler.state = State(args.latest_version_code, not args.no_cashback)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("backend stand-in listening on http://127.0.0.1:%d/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
