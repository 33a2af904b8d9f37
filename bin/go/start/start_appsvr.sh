#!/usr/bin/env bash
# Starts an appsvr service: the web application (src/main/webapp) in a servlet container on appsvr_port,
# with RemoteWebsphere bound in the same JVM (appsvr.xml). start_appsvr.sh --svc_name=<name>
. "$(dirname "$0")/../svc_env.sh"
name=$(svc_name "$@")
mkdir -p "$TOP/logs/$name"
nohup java -DTOP="$TOP" -Dsvc_name="$name" -jar "$TOP/target/jetty-runner.jar" --port "$(setting appsvr_port)" \
  --classes "$TOP/target/classes" --lib "$TOP/target/lib" --config "$TOP/bin/go/start/appsvr.xml" \
  "$TOP/src/main/webapp" > "$TOP/logs/$name/svc.out" 2>&1 < /dev/null &
echo $! > "$TOP/logs/$name/svc.pid"
echo "started $name (appsvr), pid $!"
