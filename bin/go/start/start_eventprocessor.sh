#!/usr/bin/env bash
# Starts a eventprocessor service: start_eventprocessor.sh --svc_name=<name>
. "$(dirname "$0")/../svc_env.sh"
start_svc "$(svc_name "$@")" common.event.EventProcessor
