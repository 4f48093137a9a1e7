/*
 * Wraps a stream and XORs each aligned 4-byte little-endian block with an int key that starts at
 * seed and increases by one per block; trailing bytes short of a block are returned unchanged at
 * end of input. Bytes read past the last full block wait in w between calls, and small reads are
 * served from a decoded block kept in o.
 */
package app.download2;

import java.io.IOException;
import java.io.InputStream;

public final class XorInputStream extends InputStream
{
	/** XOR暗号のシード */
	public int seed = 420120828;
	/** 元データとなる InputStream */
	public final InputStream source;
	/** ワーク領域をフィールドで宣言 */
	public final byte w[];
	/** 保持しているデータ数 */
	public int werr;
	/** 復号済みで未返却のデータ */
	private final byte o[] = new byte[ 4 ];
	/** 復号済みデータの位置と数 */
	private int opos, olen;

	public XorInputStream( InputStream source )
	{
		this.source = source;
		this.w = new byte[ 4 ];
		this.werr = 0;
	}

	@Override
	public final void close() throws IOException
	{
		// ソースがnullでなければクローズする
		if( source != null )
			source.close();
		super.close();
	}

	@Override
	public final int read() throws IOException
	{
		int ret = 0;
		byte b[] = new byte[1];
		do
			ret = read( b, 0, 1 );
		while( ret == 0 );
		return (ret == -1) ? -1 : b[0] & 0xff;
	}

	@Override
	public final int read( byte[] b ) throws IOException
	{
		return read( b, 0, b.length );
	}

	@Override
	public final int read( byte[] bbb, int off, int len ) throws IOException
	{
		int b0, b1, b2, b3;
		int ws;

		// 復号済みの残りがあれば先に返す
		if( opos < olen )
		{
			int n = Math.min( len, olen - opos );
			System.arraycopy( o, opos, bbb, off, n );
			opos += n;
			return n;
		}
		// 4バイト未満の要求は内部で1ブロック復号してから返す
		if( len > 0 && len < 4 )
		{
			int n;
			do
				n = read( o, 0, 4 );
			while( n == 0 );
			if( n == -1 )
				return -1;
			opos = 0;
			olen = n;
			return read( bbb, off, len );
		}

		// 未処理のworkからコピーする
		System.arraycopy( w, 0, bbb, off, werr );
		// 残りのサイズを読み込む
		int read = source.read( bbb, off + werr, len - werr );

		// すべての読み込みが終了した時は未処理のデータをそのまま返す
		if( read == -1 )
		{
			int rest = werr;
			if( rest != 0 )
			{
				werr = 0;
				return rest;
			}
			return -1;
		}

		// 4の倍数にあわせてワーク領域に残りのデータをコピーする
		int total = werr + read;
		// E.g. 2 held bytes plus 9 new give total 11: 8 bytes are decoded and returned, 3 stay in
		// w for the next call.
		werr = total % 4;
		ws = total - werr;
		System.arraycopy( bbb, off + ws, w, 0, werr );

		// 4バイトごとにXORをかけて返す
		for( int i = 0; i < ws; i += 4 )
		{
			b0 = bbb[ off + i + 0 ] & 0xff;
			b1 = bbb[ off + i + 1 ] & 0xff;
			b2 = bbb[ off + i + 2 ] & 0xff;
			b3 = bbb[ off + i + 3 ] & 0xff;
			int itmp = b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
			itmp ^= seed;
			bbb[ off + i + 0 ] = (byte)(itmp & 0xff);
			bbb[ off + i + 1 ] = (byte)((itmp >>>  8) & 0xff);
			bbb[ off + i + 2 ] = (byte)((itmp >>> 16) & 0xff);
			bbb[ off + i + 3 ] = (byte)((itmp >>> 24) & 0xff);
			seed++;
		}
		return ws;
	}
}
