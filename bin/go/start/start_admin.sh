#!/usr/bin/env bash
# Starts the admin service of this host (named admin_<HOST>), which starts the other services.
. "$(dirname "$0")/../svc_env.sh"
mkdir -p "$TOP/logs/admin"
nohup java -DTOP="$TOP" -cp "$CP" com.ibm.ccd.admin.common.Admin > "$TOP/logs/admin/svc.out" 2>&1 < /dev/null &
echo $! > "$TOP/logs/admin/svc.pid"
echo "started admin, pid $!"
