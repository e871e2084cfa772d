// Stand-in for this FREE voting-system file: only its //#ifdef INSTALL blocks, which Install fills.
//#ifdef INSTALL
private static final int freePort = STUB_freePort;
//#endif
