package com.welvavex.mcs.gnssdirect;

interface IGNSSDirectService {
    String getServerUri();
}
