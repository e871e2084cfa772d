// Stand-in for this FREE voting-system file: only its //#ifdef INSTALL blocks, which Install fills.
//#ifdef INSTALL
protected static final String T_address = STUB_T_address;
//#endif
//#ifdef INSTALL
protected static final String ER_address = STUB_ER_address;
//#endif
//#ifdef INSTALL
protected static final int freePort = STUB_freePort;
//#endif
