package CyviRio;

import java.security.SecureRandom;

// Gera as keys vip: letras e numeros, com tamanho fixo, para o player digitar em /keyvip.
public class Keys
{
  private static final String CARACTERES = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final int TAMANHO = 10;
  private final SpotVip plugin;
  private final SecureRandom aleatorio = new SecureRandom();
  
  public Keys(SpotVip plugin)
  {
    this.plugin = plugin;
  }
  
  public String key()
  {
    StringBuilder key = new StringBuilder();
    for (int i = 0; i < TAMANHO; i++) {
      key.append(CARACTERES.charAt(this.aleatorio.nextInt(CARACTERES.length())));
    }
    return key.toString();
  }
}
