/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: src/main/aidl/com/cyderia/android/audioplayer/OnPlayCompletionListener.aidl
 */
package com.cyderia.android.audioplayer;
/**
 * A Binder callback with one method taking an id string. A client implements it by extending Stub
 * and hands it to setOnPlayCompletionListener, and the other side later calls onCompletion back,
 * possibly from another process.
 */
public interface OnPlayCompletionListener extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.cyderia.android.audioplayer.OnPlayCompletionListener
{
/**
 * Both sides must use this token: the Proxy writes it and the Stub's case checks it.
 */
private static final java.lang.String DESCRIPTOR = "com.cyderia.android.audioplayer.OnPlayCompletionListener";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.cyderia.android.audioplayer.OnPlayCompletionListener interface,
 * generating a proxy if needed.
 */
public static com.cyderia.android.audioplayer.OnPlayCompletionListener asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// In the same process this finds the Stub itself, so onCompletion runs directly on the calling
// thread; otherwise a Proxy forwards the call over Binder.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.cyderia.android.audioplayer.OnPlayCompletionListener))) {
return ((com.cyderia.android.audioplayer.OnPlayCompletionListener)iin);
}
return new com.cyderia.android.audioplayer.OnPlayCompletionListener.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_onCompletion:
{
// Throws SecurityException when the token does not match, before the id is read.
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.onCompletion(_arg0);
reply.writeNoException();
return true;
}
}
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.cyderia.android.audioplayer.OnPlayCompletionListener
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void onCompletion(java.lang.String id) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(id);
// Flags 0 makes the callback synchronous, so the calling side waits until onCompletion returns on
// the receiving side.
mRemote.transact(Stub.TRANSACTION_onCompletion, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
/**
 * The only code, at offset 0 from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on it.
 */
static final int TRANSACTION_onCompletion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
public void onCompletion(java.lang.String id) throws android.os.RemoteException;
}
