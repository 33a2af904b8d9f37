#!/usr/bin/env bash
# Starts a queuemanager service: start_queuemanager.sh --svc_name=<name>
. "$(dirname "$0")/../svc_env.sh"
start_svc "$(svc_name "$@")" com.ibm.ccd.connectivity.common.QueueService
