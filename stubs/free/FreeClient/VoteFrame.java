// Stand-in for this FREE voting-system file: only its //#ifdef INSTALL blocks, which Install fills.
//#ifdef INSTALL
jToggleButton1.setText(STUB_party1);
//#endif
//#ifdef INSTALL
jToggleButton2.setText(STUB_party2);
//#endif
//#ifdef INSTALL
jToggleButton3.setText(STUB_party3);
//#endif
//#ifdef INSTALL
jToggleButton4.setText(STUB_party4);
//#endif
//#ifdef INSTALL
choice = STUB_party1;
//#endif
//#ifdef INSTALL
choice = STUB_party2;
//#endif
//#ifdef INSTALL
choice = STUB_party3;
//#endif
//#ifdef INSTALL
choice = STUB_party4;
//#endif
