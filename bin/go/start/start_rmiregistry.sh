#!/usr/bin/env bash
# Starts the RMI registry that every service binds to, on the rmi_port of etc/default/common.properties.
. "$(dirname "$0")/../svc_env.sh"
mkdir -p "$TOP/logs/rmiregistry"
nohup rmiregistry -J-cp -J"$CP" "$(setting rmi_port)" > "$TOP/logs/rmiregistry/svc.out" 2>&1 < /dev/null &
echo $! > "$TOP/logs/rmiregistry/svc.pid"
echo "started rmiregistry on port $(setting rmi_port), pid $!"
