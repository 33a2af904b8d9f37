#!/usr/bin/env bash
# Ends the JVM of a service at once: abort_svc.sh --svc_name=<name>
. "$(dirname "$0")/../svc_env.sh"
name=$(svc_name "$@")
pidfile="$TOP/logs/$name/svc.pid"
[ -n "$name" ] && [ -f "$pidfile" ] || { echo "no running service '$name'"; exit 1; }
kill -9 "$(cat "$pidfile")" && rm -f "$pidfile" && echo "aborted $name"
