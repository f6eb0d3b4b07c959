// Stand-in for the Minecraft server's API: a section of a configuration, read and written on
// dotted paths such as "Grupo.Default.Dias" over nested maps kept in file order.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection
{
  protected final Map<String, Object> mapa;
  private ConfigurationSection padroes;

  public ConfigurationSection(Map<String, Object> mapa)
  {
    this.mapa = mapa;
  }

  /**
   * The deep flag is ignored in this stub, which lists only the top-level keys; Bukkit with deep
   * true also lists every nested path.
   */
  public Set<String> getKeys(boolean deep)
  {
    return new LinkedHashSet<>(mapa.keySet());
  }

  // A path the section lacks is answered by the defaults, when set.
  public Object get(String path)
  {
    Object valor = mapa;
    for (String parte : path.split("\\.")) {
      valor = valor instanceof Map ? ((Map<?, ?>) valor).get(parte) : null;
    }
    if (valor == null && padroes != null) {
      return padroes.get(path);
    }
    return valor;
  }

  public boolean contains(String path)
  {
    return get(path) != null;
  }

  public String getString(String path)
  {
    Object valor = get(path);
    return valor == null ? null : valor.toString();
  }

  public int getInt(String path)
  {
    Object valor = get(path);
    return valor instanceof Number ? ((Number) valor).intValue() : 0;
  }

  public boolean getBoolean(String path)
  {
    return Boolean.TRUE.equals(get(path));
  }

  public List<String> getStringList(String path)
  {
    List<String> lista = new ArrayList<>();
    if (get(path) instanceof List) {
      for (Object item : (List<?>) get(path)) {
        lista.add(String.valueOf(item));
      }
    }
    return lista;
  }

  @SuppressWarnings("unchecked")
  public ConfigurationSection getConfigurationSection(String path)
  {
    Object valor = get(path);
    return valor instanceof Map ? new ConfigurationSection((Map<String, Object>) valor) : null;
  }

  // A null value removes the entry.
  @SuppressWarnings("unchecked")
  public void set(String path, Object valor)
  {
    String[] partes = path.split("\\.");
    Map<String, Object> atual = mapa;
    for (int i = 0; i < partes.length - 1; i++) {
      if (!(atual.get(partes[i]) instanceof Map)) {
        if (valor == null) {
          return;
        }
        atual.put(partes[i], new LinkedHashMap<String, Object>());
      }
      atual = (Map<String, Object>) atual.get(partes[i]);
    }
    if (valor == null) {
      atual.remove(partes[partes.length - 1]);
    } else {
      atual.put(partes[partes.length - 1], valor);
    }
  }

  public void setDefaults(ConfigurationSection padroes)
  {
    this.padroes = padroes;
  }
}
