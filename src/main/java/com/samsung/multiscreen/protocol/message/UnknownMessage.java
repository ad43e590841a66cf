/*
 * Keeps the type code and a private copy of the payload of a message with no dedicated class, and
 * renders both as hex text.
 */
package com.samsung.multiscreen.protocol.message;

public class UnknownMessage extends Message {

    int type;
    byte[] data;

    public UnknownMessage( int type, byte[] data, int pos, int len ) {
        this.type = type;
        this.data = new byte[len];
        System.arraycopy( data, pos, this.data, 0, len );
    }
    
    public byte[] getData(){
        return data;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append( "unknown type: 0x" + Integer.toHexString( this.type ) + " " );
        for ( int i = 0; i < this.data.length; ++i ) {
            if ( i > 0 ) buf.append( "," );
            // Masking with 0xFF prints bytes unsigned and unpadded. For example, type 0x1f with
            // bytes {10, -1} gives "unknown type: 0x1f 0xa,0xff".
            buf.append( "0x" + Integer.toHexString( ((int)this.data[i]) & 0xFF) );
        }
        return new String(buf);
    }
}
