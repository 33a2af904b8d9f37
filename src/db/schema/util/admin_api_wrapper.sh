#!/bin/sh
# Called by common/util/AdminAPIWrapper after an aggregation to refresh the table statistics
# (after bulk loads). MariaDB keeps its statistics itself, so there is nothing to do.
exit 0
