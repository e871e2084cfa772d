// Stand-in for this FREE voting-system file: only its //#ifdef INSTALL blocks, which Install fills.
//#ifdef INSTALL
private static final String skey1 = STUB_skey1;
//#endif
//#ifdef INSTALL
private static final String skey2 = STUB_skey2;
//#endif
//#ifdef INSTALL
private static final String MACpass = STUB_MACpass;
//#endif
