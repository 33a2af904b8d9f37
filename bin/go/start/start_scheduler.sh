#!/usr/bin/env bash
# Starts a scheduler service: start_scheduler.sh --svc_name=<name>
. "$(dirname "$0")/../svc_env.sh"
start_svc "$(svc_name "$@")" com.ibm.ccd.scheduler.common.Scheduler
