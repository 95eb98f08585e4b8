/*
 * Key generator for TripleDES that accepts only strength 168, maps it to a 192-bit key size, does
 * no weak-key check and sets each byte's low bit as an odd parity bit.
 */
package zenvetia.core.provider.cipher;

public class TripleDESKeyGenerator extends RawKeyGenerator
{
  private static final int KEY_SIZE = 192;
  private static final int KEY_STRENGTH = 168;

  public TripleDESKeyGenerator(){
    super("TripleDES",KEY_STRENGTH);
  }

  @Override
  public int toKeySize(int strength)
  {
    if(strength!=KEY_STRENGTH)
      throw new RuntimeException("Invalid strength value ("+strength+")");
	    
    return KEY_SIZE;
  }

  @Override
  public boolean isValidStrength(int strength){
    return strength==KEY_STRENGTH;
  }

  // Weak keys are not checked.
  @Override
  public boolean isWeakKey(byte[] key){
    return false;
  }


  @Override
  public byte[] setOddParity(byte[] b){
    int len=b.length;
    
    for (int i=0; i<len; i++){
      byte temp=b[i];
      
      // bit 0 is set to the inverse of the XOR of bits 1 to 7
      int parity=1^(temp>>7)^((temp>>1)^(temp>>2)^(temp>>3)^(temp>>4)^(temp>>5)^(temp>>6));
      // Keeps bits 1 to 7 and puts the parity in bit 0, so each byte holds an odd number of ones:
      // 0x00 becomes 0x01 and 0x02 stays 0x02. The array is changed in place.
      b[i]=(byte)((parity&0x01)|(temp&0xfe));
    }
  
    return b;
  }
}
