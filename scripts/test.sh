#!/usr/bin/env bash
# The one test command, for developers and CI: install aapt and the framework resources, then Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-build-deps.sh
exec mvn -B test "$@"
