#!/usr/bin/env bash
# Starts a workflowengine service: start_workflowengine.sh --svc_name=<name>
. "$(dirname "$0")/../svc_env.sh"
start_svc "$(svc_name "$@")" com.ibm.ccd.workflow.common.WorkflowEngine
