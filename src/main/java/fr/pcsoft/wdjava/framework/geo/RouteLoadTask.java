/*
 * Fetches a route in the background: posts to the URL given as first parameter, parses the XML
 * reply with a pull parser and decodes the encoded polylines found inside six nested elements into
 * GeoPoints appended to the RouteResult. The six element names are built by xorDecode and
 * toXorChars, each paired with one bit; start and end tags set and clear those bits, so text is
 * decoded only while all six are open. Any failure is stored on the result rather than thrown.
 */
package fr.pcsoft.wdjava.framework.geo;

import android.os.AsyncTask;

import com.google.android.maps.GeoPoint;

import java.io.StringReader;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("hiding")
class RouteLoadTask extends AsyncTask<String,Void,RouteResult>
{

   /**
	 * Décodage des coordonnées de la route puisque les points remontés par le
	 * service web sont codés sous forme d'un encodage d'un nombre flottant avec
	 * cinq décimales mais le fichier xml ne contient pas tout ces nombres en
	 * format texte. Au lieu, ils sont codés par rapport aux positions
	 * précédentes pour obtenir une série en chiffre entiers plus petits
	 * 
	 * @param encoded
	 *           texte codé
	 * @param result
	 *           liste des coordonnées de la route
	 */
	private final void decodePolyline( String encoded, List<GeoPoint> result )
	{
		// Each point is two variable-length numbers, latitude then longitude, each stored as a
		// delta from the previous point; lat and lng restart at 0 on every call.
		int len = encoded.length();
		int index = 0;
		int lat = 0;
		int lng = 0;

		while( index < len )
		{
			int shift = 0;
			int b;
			int v = 0;
			do
			{
				// Each character minus 63 gives a 6-bit chunk: the low 5 bits are data, least
				// significant first, and bit 0x20 says another chunk follows. Example: 'A' gives
				// 2, a single chunk, so v = 2.
				b = encoded.charAt( index++ ) - 63;
				v |= ( b & 0x1f ) << shift;
				shift += 5;
			}
			while( b >= 0x20 );
			// The low bit holds the sign: v = 2 adds 1, while 'B' gives v = 3 and adds ~1 = -2.
			lat += ( ( v & 1 ) != 0 ? ~( v >> 1 ) : ( v >> 1 ) );

			shift = 0;
			v = 0;
			do
			{
				b = encoded.charAt( index++ ) - 63;
				v |= ( b & 0x1f ) << shift;
				shift += 5;
			}
			while( b >= 0x20 );
			lng += ( ( v & 1 ) != 0 ? ~( v >> 1 ) : ( v >> 1 ) );

			// Deltas are in 1e-5 degrees and GeoPoint takes microdegrees, so the net effect is
			// times 10: lat 3850000 becomes 38500000.
			result.add( new GeoPoint( (int)( ( lat / 1E5 ) * 1E6 ), (int)( ( lng / 1E5 ) * 1E6 ) ) );
		}
	}

	private static final RouteTag flagFirst = new RouteTag( xorDecode( toXorChars( "" ) ), 1 );
	private static final RouteTag flagSecond = new RouteTag( xorDecode( toXorChars( "" ) ), 2 );
	private static final RouteTag flagThird = new RouteTag( xorDecode( toXorChars( "" ) ), 4 );
	private static final RouteTag flagFourth = new RouteTag( xorDecode( toXorChars( "" ) ), 8 );
	private static final RouteTag flagFifth = new RouteTag( xorDecode( toXorChars( "" ) ), 16 );
	private static final RouteTag flagSixth = new RouteTag( xorDecode( toXorChars( "" ) ), 32 );

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected RouteResult doInBackground( String... params )
	{
		RouteResult result = new RouteResult();
		try
		{
			// Envoi de la requête de demande d'itinéraire
			HttpPost httpRequest = new HttpPost( params[0] );

			// Récupération de la réponse de cette connexion internet
			String resultServer = EntityUtils.toString( new DefaultHttpClient().execute( httpRequest ).getEntity() );

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware( true );
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput( new StringReader( resultServer ) );
			int nEvent = xpp.getEventType();

			String tag;
			// Bit set of the six tracked elements currently open.
			int flag = 0;
			while( nEvent != XmlPullParser.END_DOCUMENT )
			{
				if( nEvent == XmlPullParser.START_TAG )
				{
					tag = xpp.getName();
					if( tag.equals( flagFirst.toString() ) )
						flag |= RouteTag.getFlag( flagFirst );
					else if( tag.equals( flagSecond.toString() ) )
						flag |= RouteTag.getFlag( flagSecond );
					else if( tag.equals( flagThird.toString() ) )
						flag |= RouteTag.getFlag( flagThird );
					else if( tag.equals( flagFourth.toString() ) )
						flag |= RouteTag.getFlag( flagFourth );
					else if( tag.equals( flagFifth.toString() ) )
						flag |= RouteTag.getFlag( flagFifth );
					else if( tag.equals( flagSixth.toString() ) )
						flag |= RouteTag.getFlag( flagSixth );
				}
				else if( nEvent == XmlPullParser.TEXT )
				{
					// Decodes only when all six bits (sum 63) are set; trim drops surrounding
					// whitespace, and the result itself is the list that receives the points.
					if( flag == ( RouteTag.getFlag( flagFirst ) | RouteTag.getFlag( flagSecond ) | RouteTag.getFlag( flagThird ) | RouteTag.getFlag( flagFourth )
							| RouteTag.getFlag( flagFifth ) | RouteTag.getFlag( flagSixth ) ) )
						decodePolyline( xpp.getText().trim(), result );
				}
				else if( nEvent == XmlPullParser.END_TAG )
				{
					tag = xpp.getName();
					if( tag.equals( flagFirst.toString() ) )
						flag &= ~RouteTag.getFlag( flagFirst );
					else if( tag.equals( flagSecond.toString() ) )
						flag &= ~RouteTag.getFlag( flagSecond );
					else if( tag.equals( flagThird.toString() ) )
						flag &= ~RouteTag.getFlag( flagThird );
					else if( tag.equals( flagFourth.toString() ) )
						flag &= ~RouteTag.getFlag( flagFourth );
					else if( tag.equals( flagFifth.toString() ) )
						flag &= ~RouteTag.getFlag( flagFifth );
					else if( tag.equals( flagSixth.toString() ) )
						flag &= ~RouteTag.getFlag( flagSixth );
				}
				// Evènement suivant
				nEvent = xpp.next();
			}
		}
		catch( Exception e )
		{
			// Points decoded before the failure stay in the result alongside the stored exception.
			result.setException( e );
		}
		return result;
	}

	/*
	 * Obfuscation des chaines de caractères
	 */
	private static String xorDecode(char[] t_car) {
		// Each character is XORed with a constant picked by its position modulo 5, the array is
		// changed in place, and the interned string is returned.
		int maxi = t_car.length;
		int savePos = 0;
		for (int i=0; i<maxi; i++) {
			int saveLen = (i % 5);
			char c = t_car[i];
			switch (saveLen) {
   			case 1:
				savePos = (int) c ^ 100;
				break;
   			case 2:
				savePos = (int) c ^ 10;
				break;
   			case 3:
				savePos = (int) c ^ 24;
				break;
   			case 0:
				savePos = (int) c ^ 52;
				break;
   			default:
				savePos = (int) c ^ 40;
   				break;

			}			
			t_car[i] = (char) savePos;
		}
		return new String(t_car).intern();
	}

	private static char[] toXorChars(String pStrText) {
		char[] t_car = pStrText.toCharArray();
		// Only a one-character string is XORed here, with 40, before xorDecode applies the
		// position-0 key 52; longer strings pass through unchanged.
		if (t_car.length == 1) {
			t_car[0] = (char) ((int) t_car[0]  ^ 40);
		}
		return t_car;
	}	
}
